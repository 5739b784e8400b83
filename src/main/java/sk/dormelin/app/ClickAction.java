/*
 * Adapts a Kotlin closure to an Android click listener: every click invokes the stored action with
 * no argument, and each kind value runs that same action.
 */
package sk.dormelin.app;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Click listener odovzdávajúci kontrolu dodanej closure.
public final class ClickAction implements View.OnClickListener {
public final Function0<Unit> action;
public final int kind;

public ClickAction(Function0<Unit> action, int kind) {
this.kind = kind;
this.action = action;
}

@Override public final void onClick(View v) {
	switch(kind) {
		case 0: {
			action.invoke();
			return;
		}
	default: {
			action.invoke();
			return;
		}
}
}
}
