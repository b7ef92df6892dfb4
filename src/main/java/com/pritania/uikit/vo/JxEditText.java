package com.pritania.uikit.vo;

import android.text.InputType;

/**
 * Model of one input row: an optional icon, a hint, the typed text and an optional right-hand
 * text action (the label, e.g. "get code") whose clicks go to an {@link InputCallback}.
 */
public class JxEditText {

    /** Max length used when the caller sets none: no limit. */
    public static final int NO_MAX_LENGTH = Integer.MAX_VALUE;

    private int iconRes;
    private String hint;
    private int inputType;
    private boolean labelVisible;
    private int maxLength;
    private String label;
    private String text;

    public JxEditText(String hint) {
        this(0, hint, InputType.TYPE_CLASS_TEXT);
    }

    public JxEditText(int iconRes, String hint, int inputType) {
        this(iconRes, hint, inputType, false, NO_MAX_LENGTH);
    }

    public JxEditText(int iconRes, String hint, int inputType, boolean labelVisible, int maxLength) {
        this.iconRes = iconRes;
        this.hint = hint;
        this.inputType = inputType;
        this.labelVisible = labelVisible;
        this.maxLength = maxLength;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getHint() {
        return hint;
    }

    public int getInputType() {
        return inputType;
    }

    /** Sets the input type of the field (an {@link InputType} value). */
    public void setType(int inputType) {
        this.inputType = inputType;
    }

    public boolean isLabelVisible() {
        return labelVisible;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** The right-hand action text is the label. */
    public void setRightText(String rightText) {
        setLabel(rightText);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "JxEditText{hint=" + hint + ", text=" + text + ", label=" + label + "}";
    }

    /** Click on the right-hand text action. */
    public interface InputCallback {
        void onClick();
    }

    /** Text changes of the field, as TextWatcher.onTextChanged gives them. */
    public interface TextChangedListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    /** The listener the screens hand in; the binding accepts it as a TextChangedListener. */
    public interface OnTextChangedListener extends TextChangedListener {
    }
}
