package resources;

import am.quanoza.main.R;

// Named animation ids of the app.
public abstract class AnimationIds {
	static public int fadeOut = R.anim.fade_out;
}
