package res;

import am.quanoza.main.R;

// Named animation ids of the app.
public abstract class AnimIds {
	static public int enter = R.anim.enter;
	static public int exit = R.anim.exit;
	static public int popEnter = R.anim.pop_enter;
	static public int popExit = R.anim.pop_exit;
}
