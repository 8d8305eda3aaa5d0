/*
 * Wires a TextInputLayout's end icon for one of three behaviours chosen by type: 0 gives a
 * clear-text icon, 1 an exposed dropdown menu, and any other type a password visibility toggle.
 * setupEndIcon casts owner to the handler class that behaviour needs and attaches that handler's
 * listeners. For the dropdown it also attaches touch and dismiss listeners and ripple backgrounds.
 * Each branch removes its text watcher before adding it, so running setup again on the same field
 * does not stack duplicate watchers. The owner's class must match the type, or the cast throws.
 */
package watchers;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import color.Colors;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.WeakHashMap;

import shape.ShapeBackgroundDrawable;

import viewcompat.ViewCompatState;
import viewcompat.ViewHelper;

public final class EndIconDelegate {
    /**
     * Selects the branch taken in setupEndIcon.
     */
    public final int type;
    /**
     * Handler whose listeners and views get attached; each branch casts it to its own handler
     * class.
     */
    public final EndIconHandler owner;

    /**
     * The handler comes first and the index second, the reverse of the field order.
     */
    public EndIconDelegate(EndIconHandler endIconDelegate, int index) {
        this.type = index;
        this.owner = endIconDelegate;
    }

    public final void setupEndIcon(final TextInputLayout textInputLayout) {
        final EndIconHandler endIconDelegate = this.owner;
        boolean visible = true;
        switch (this.type) {
            case 0:
                final EditText editText = textInputLayout.getEditText();
                // The icon starts hidden unless the field already has focus and text. For example,
                // a focused field holding "a" shows it, but an unfocused one does not.
                textInputLayout.setEndIconVisible(editText.hasFocus() && editText.getText().length() > 0);
                textInputLayout.setEndIconCheckable(false);
                editText.setOnFocusChangeListener(((SuffixTextHolder) endIconDelegate).focusListener);
                final MultiTextWatcher multiTextWatcher = ((SuffixTextHolder) endIconDelegate).textWatcher;
                // Removing the watcher first keeps a single copy if setup runs twice on the same
                // field.
                editText.removeTextChangedListener(multiTextWatcher);
                editText.addTextChangedListener(multiTextWatcher);
                return;
            case 1:
                EditText editText2 = textInputLayout.getEditText();
                // A layout with no edit text also fails this check and throws.
                if (!(editText2 instanceof AutoCompleteTextView)) {
                    throw new RuntimeException("EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is being used.");
                }
                AutoCompleteTextView dropdownMenu = (AutoCompleteTextView) editText2;
                DropdownEndIconHandler dropdownMenuEndIconDelegate = (DropdownEndIconHandler) endIconDelegate;
                int boxBackgroundMode = dropdownMenuEndIconDelegate.textInputLayout.getBoxBackgroundMode();
                // Box mode 2 takes the outlined popup background and mode 1 the filled one; any
                // other mode leaves the popup background unchanged.
                if (boxBackgroundMode == 2) {
                    dropdownMenu.setDropDownBackgroundDrawable(dropdownMenuEndIconDelegate.outlinedPopupBackground);
                } else if (boxBackgroundMode == 1) {
                    dropdownMenu.setDropDownBackgroundDrawable(dropdownMenuEndIconDelegate.filledPopupBackground);
                }
                // Only a dropdown that takes no typed input gets the pressed ripple background.
                if (!DropdownEndIconHandler.isEditable(dropdownMenu)) {
                    TextInputLayout textInputLayout3 = dropdownMenuEndIconDelegate.textInputLayout;
                    int boxBackgroundMode2 = textInputLayout3.getBoxBackgroundMode();
                    ShapeBackgroundDrawable boxBackground = textInputLayout3.getBoxBackground();
                    int highlightColor = Colors.getColor(dropdownMenu, 2130968772);
                    int[][] states = {{16842919}, new int[0]};
                    if (boxBackgroundMode2 == 2) {
                        int surfaceColor = Colors.getColor(dropdownMenu, 2130968788);
                        ShapeBackgroundDrawable materialShapeDrawable2 = new ShapeBackgroundDrawable(boxBackground.drawableState.shapeModel);
                        int rippleColor = Colors.blend(0.1f, highlightColor, surfaceColor);
                        // The first state set gets rippleColor, and the empty set matches every
                        // other state, which is given transparent 0.
                        materialShapeDrawable2.setFillColor(new ColorStateList(states, new int[]{rippleColor, 0}));
                        materialShapeDrawable2.setTint(surfaceColor);
                        ColorStateList colorStateList = new ColorStateList(states, new int[]{rippleColor, surfaceColor});
                        // This third drawable is the ripple's mask, so the ripple stays inside the
                        // box shape.
                        ShapeBackgroundDrawable materialShapeDrawable3 = new ShapeBackgroundDrawable(boxBackground.drawableState.shapeModel);
                        materialShapeDrawable3.setTint(-1);
                        // ripple on top of the existing box background
                        Drawable[] layers = {new RippleDrawable(colorStateList, materialShapeDrawable2, materialShapeDrawable3), boxBackground};
                        LayerDrawable layerDrawable = new LayerDrawable(layers);
                        WeakHashMap viewMap = ViewCompatState.viewMap;
                        ViewHelper.setBackground(dropdownMenu, layerDrawable);
                    } else if (boxBackgroundMode2 == 1) {
                        int boxBackgroundColor = textInputLayout3.getBoxBackgroundColor();
                        // In filled mode, boxBackground serves as both content and mask, and the
                        // unpressed colour is the box's own background colour.
                        RippleDrawable rippleDrawable = new RippleDrawable(new ColorStateList(states, new int[]{Colors.blend(0.1f, highlightColor, boxBackgroundColor), boxBackgroundColor}), boxBackground, boxBackground);
                        WeakHashMap viewMap = ViewCompatState.viewMap;
                        ViewHelper.setBackground(dropdownMenu, rippleDrawable);
                    }
                }
                // Touch, focus and dismiss listeners all come from the same dropdown handler, so
                // they share its state.
                dropdownMenu.setOnTouchListener(new DropdownTouchListener(dropdownMenuEndIconDelegate, dropdownMenu));
                dropdownMenu.setOnFocusChangeListener(dropdownMenuEndIconDelegate.focusListener);
                dropdownMenu.setOnDismissListener(new DropdownDismissListener(dropdownMenuEndIconDelegate));
                dropdownMenu.setThreshold(0);
                IconTextWatcher multiTextWatcher2 = dropdownMenuEndIconDelegate.textWatcher;
                dropdownMenu.removeTextChangedListener(multiTextWatcher2);
                dropdownMenu.addTextChangedListener(multiTextWatcher2);
                textInputLayout.setEndIconCheckable(true);
                // The end icon becomes checkable and the error icon is removed for dropdown
                // fields.
                textInputLayout.setErrorIconDrawable(null);
                // A null key listener means the field takes no typed input; in that case the end
                // icon's accessibility importance is set to 2.
                if (dropdownMenu.getKeyListener() == null) {
                    CheckableImageButton checkableImageButton = dropdownMenuEndIconDelegate.endIconView;
                    WeakHashMap viewMap = ViewCompatState.viewMap;
                    ViewHelper.setImportantForAccessibility(checkableImageButton, 2);
                }
                textInputLayout.setTextInputAccessibilityDelegate(dropdownMenuEndIconDelegate.accessibilityDelegate);
                textInputLayout.setEndIconVisible(true);
                return;
            default:
                TextView textView = textInputLayout.getEditText();
                textInputLayout.setEndIconVisible(true);
                textInputLayout.setEndIconCheckable(true);
                final PasswordEndIconHandler passwordToggleEndIconDelegate = (PasswordEndIconHandler) endIconDelegate;
                CheckableImageButton checkableImageButton2 = passwordToggleEndIconDelegate.endIconView;
                // The toggle shows as checked when the password is visible. For example, a hidden
                // password leaves it unchecked.
                if (PasswordEndIconHandler.isPasswordHidden(passwordToggleEndIconDelegate)) {
                    visible = false;
                }
                checkableImageButton2.setChecked(visible);
                final IconTextWatcher multiTextWatcher3 = passwordToggleEndIconDelegate.textWatcher;
                textView.removeTextChangedListener(multiTextWatcher3);
                textView.addTextChangedListener(multiTextWatcher3);
        }
    }

}
