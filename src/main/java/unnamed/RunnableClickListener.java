/*
 * Runs an action on click: code 0 for header buttons, code 1 for action buttons.
 */
package unnamed;

import android.view.View;

public final class RunnableClickListener implements View.OnClickListener {
	public final Runnable action;
	public final int code;

	public RunnableClickListener(Runnable action, int code) {
		this.action = action;
		this.code = code;
	}

	@Override
	public void onClick(View view) {
		action.run();
	}
}
