/*
 * Binds a layout whose root is a NestedScrollView containing a single EditText. inflate builds the
 * tree and passes it to bind, which resolves that one id and wraps both views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class NestedEditTextBinding implements ViewBinding {
  private final NestedScrollView root;

  public final EditText editText;

  private NestedEditTextBinding(NestedScrollView root, EditText editText) {
    this.root = root;
    this.editText = editText;
  }

  @Override
  public NestedScrollView getRoot() {
    return root;
  }

  public static NestedEditTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attachment; only addView attaches, and only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.layoutNestedEditText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the id when editText is absent. A root other than
   * NestedScrollView throws ClassCastException instead.
   */
  public static NestedEditTextBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.nestedEditTextInput;
      // findChildViewById searches below rootView, so an EditText that is itself the root is not
      // found here.
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      return new NestedEditTextBinding((NestedScrollView) rootView, editText);
    }
    // Reached only through the single break above, so id always holds nestedEditTextInput here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
