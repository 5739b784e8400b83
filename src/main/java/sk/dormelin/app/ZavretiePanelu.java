/*
 * Holds the Info dialog so ukazInfo can wrap it in a ClickHandler for the dialog's Zavrieť button;
 * invoking it dismisses that dialog.
 */
package sk.dormelin.app;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Zavrie informačný panel.
public final class ZavretiePanelu implements Function0<Unit> {
	public final Dialog panel;

	public ZavretiePanelu(Dialog panel) {
		this.panel = panel;
	}

	@Override
	public final Unit invoke() {
		panel.dismiss();
		return Unit.INSTANCE;
	}
}
