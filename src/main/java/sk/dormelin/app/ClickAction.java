package sk.dormelin.app;

import android.view.View;

import E1.a_2;
import F1.g_2;

// Click listener odovzdávajúci kontrolu dodanej closure.
public final class ClickAction implements View.OnClickListener {
public final g_2 action;
public final int kind;

public ClickAction(a_2 action, int kind) {
this.kind = kind;
this.action = (g_2) action;
}

@Override public final void onClick(View v) {
	switch(kind) {
		case 0: {
			((a_2)action).a();
			return;
		}
	default: {
			((a_2)action).a();
			return;
		}
}
}
}
