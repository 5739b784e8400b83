package sk.dormelin.app;

import android.app.Dialog;

import E1.a_2;

// Zavrie informačný panel.
public final class PrilohaActivity$ukazInfo$4 implements a_2 {
	public final Dialog panel;

	public PrilohaActivity$ukazInfo$4(Dialog panel) {
		this.panel = panel;
	}

	@Override
	public final void a() {
		panel.dismiss();
	}
}
