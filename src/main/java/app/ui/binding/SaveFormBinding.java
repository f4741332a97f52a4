/*
 * Binds a ConstraintLayout form holding a Button, an EditText and three TextViews, found by
 * resIdSaveButton, resIdNameInput, resIdHintText, resIdErrorText and resIdCounterText in that
 * order. inflate builds the form from LayoutIds.layoutSaveForm, attaches it to the parent only on
 * request, and passes it to bind. bind throws NullPointerException naming the first absent id, or
 * ClassCastException when a found view or the root has another class, and otherwise stores every
 * view in a final public field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SaveFormBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * Read from resIdSaveButton; LoginFormBinding has a field of the same name read from
     * resIdSubmitButton instead.
     */
    public final Button saveButton;

    public final EditText nameInput;

    public final TextView hintText;

    public final TextView errorText;

    public final TextView counterText;

    private SaveFormBinding(
            ConstraintLayout root,
            Button saveButton,
            EditText nameInput,
            TextView hintText,
            TextView errorText,
            TextView counterText
    ) {
        this.root = root;
        this.saveButton = saveButton;
        this.nameInput = nameInput;
        this.hintText = hintText;
        this.errorText = errorText;
        this.counterText = counterText;
    }

    public static SaveFormBinding bind(View rootView) {
        int id = ResourceIds.resIdSaveButton;
        View saveButtonView = ViewBindings.findChildViewById(rootView, id);
        if (saveButtonView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        Button saveButton = (Button) saveButtonView;

        id = ResourceIds.resIdNameInput;
        View nameInputView = ViewBindings.findChildViewById(rootView, id);
        if (nameInputView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // A TextInputEditText would also pass this cast, since it extends EditText.
        EditText nameInput = (EditText) nameInputView;

        id = ResourceIds.resIdHintText;
        View hintTextView = ViewBindings.findChildViewById(rootView, id);
        if (hintTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        TextView hintText = (TextView) hintTextView;

        id = ResourceIds.resIdErrorText;
        View errorTextView = ViewBindings.findChildViewById(rootView, id);
        if (errorTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        TextView errorText = (TextView) errorTextView;

        id = ResourceIds.resIdCounterText;
        View counterTextView = ViewBindings.findChildViewById(rootView, id);
        if (counterTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        TextView counterText = (TextView) counterTextView;

        // hintText, errorText and counterText are all TextView; the constructor's parameter order
        // is what keeps each on its own id.
        return new SaveFormBinding(
                (ConstraintLayout) rootView,
                saveButton,
                nameInput,
                hintText,
                errorText,
                counterText
        );
    }

    public static SaveFormBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        View rootView = inflater.inflate(LayoutIds.layoutSaveForm, parent, false);
        // With attachToParent true a null parent throws NullPointerException here before any view
        // is bound.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    public ConstraintLayout getRoot() {
        // The root cast from rootView in bind.
        return root;
    }
}
