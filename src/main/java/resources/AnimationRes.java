package resources;

import am.quanoza.main.R;

// Named animation ids of the app.
public abstract class AnimationRes {
	static public int FADE_OUT = R.anim.fade_out;
}
