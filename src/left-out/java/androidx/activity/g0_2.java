/*
 * Two Window methods: a takes only the window, and b also takes two y0_2 values, a View and two
 * booleans.
 */
package androidx.activity;

import android.view.View;
import android.view.Window;

interface g0_2 {
  void a(Window window);
  void b(y0_2 statusBarStyle, y0_2 navigationBarStyle,
          Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark
  );
}
