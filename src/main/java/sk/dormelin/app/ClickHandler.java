package sk.dormelin.app;

import android.view.View;

import E1.a_2;

public final class ClickHandler implements View.OnClickListener {
	public final Object payload;
	public final int kind;

	public ClickHandler(int druh, Object obj) {
		this.kind = druh;
		this.payload = obj;
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0: {
				a_2 callback = (a_2) this.payload;
				((PrilohaActivity$ukazInfo$4) callback).a();
				break;
			}
			default: {
				PrilohaActivity activity = (PrilohaActivity) this.payload;
				activity.finish();
				break;
			}
		}
	}
}
