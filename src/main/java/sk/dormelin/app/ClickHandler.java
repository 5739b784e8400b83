/*
 * One click listener for two jobs, chosen by kind: 0 casts payload to ZavretiePanelu and invokes
 * it, and any other kind treats payload as a PrilohaActivity and finishes it.
 */
package sk.dormelin.app;

import android.view.View;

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
				((ZavretiePanelu) this.payload).invoke();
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
