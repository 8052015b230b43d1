/*
 * Wraps a text field, an optional leading image, a show-password check box and a warning row into
 * one compound widget inflated from a layout looked up by name. init wires the child views,
 * applies the custom attributes and installs the space filter. display restores text, focus and
 * warning from a State, while displayError and displayWarningLayout change only the warning row.
 * Toggling the check box switches the field between masked and plain text. Focus changes on the
 * field are forwarded to an OkEditTextView listener with this widget as the source.
 */
package com.obmetro.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmetro.sdk.utils.ResourceHelper;

public class OkEditPasswordView
        extends LinearLayout
        implements View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {

    private ImageView mEtImg;
    private EditText mEt;
    private TextView mEtWarningTv;
    private CheckBox mEtIsShowPass;
    private RelativeLayout mEtWarningLayout;
    private View mEtPasswordHideView;
    private LinearLayout mInputLinearLayout;
    /**
     * Receives this widget, not the inner EditText, whenever the field gains or loses focus; stays
     * null until setOnEtFocusChangeListener is called, and until then focus changes are dropped.
     */
    private OkEditTextView.OnEtFocusChangeListener mOnEtFocusChangeListener;

    private Context mCtx;

    public OkEditPasswordView(Context context) {
        this(context, null);
    }

    public OkEditPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCtx = context;

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflating with this as root and attachToRoot true makes root this widget itself, so each
        // findViewById below searches the inflated children.
        View root = inflater.inflate(ResourceHelper.getLayoutId(context, "ok_edit_password"), this, true);
        // 初始化成员视图
        int imgId = ResourceHelper.getId(context, "ok_et_img");
        int etId = ResourceHelper.getId(context, "ok_et");
        int warningTvId = ResourceHelper.getId(context, "ok_et_warning_tv");
        int warningLayoutId = ResourceHelper.getId(context, "ok_et_warning_layout");
        int passEyesId = ResourceHelper.getId(context, "drop_list_down_iv");
        int inputLlId = ResourceHelper.getId(context, "input_linearlayout");
        int hideViewId = ResourceHelper.getId(context, "ok_edit_password_hide_view");
        mInputLinearLayout = (LinearLayout) root.findViewById(inputLlId);
        mEtImg = (ImageView) root.findViewById(imgId);
        mEt = (EditText) root.findViewById(etId);
        mEt.setOnFocusChangeListener(this);
        mEtWarningTv = (TextView) root.findViewById(warningTvId);
        mEtIsShowPass = (CheckBox)root.findViewById(passEyesId);
        mEtIsShowPass.setOnCheckedChangeListener(this);
        mEtWarningLayout = (RelativeLayout) root.findViewById(warningLayoutId);
        mEtWarningLayout.setVisibility(View.INVISIBLE); // 默认不显示
        mEtPasswordHideView = root.findViewById(hideViewId);


        // Each custom attribute is read with a default, so a layout that omits one leaves the
        // inflated view as it is: no image override, the layout's own input type, no hint or
        // warning text, and both the image and the hide view visible.
        Drawable imgDrawable = ResourceHelper.getAttributeValue(context, attrs, "image", Drawable.class, null);
        if (imgDrawable != null) {
            mEtImg.setImageDrawable(imgDrawable);
        }

        String inputType = ResourceHelper.getAttributeValue(context, attrs, "inputType", String.class, "");
        if ("phone".equals(inputType)) {
            mEt.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if ("password".equals(inputType)) {
            mEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else if ("number".equals(inputType)) {
            mEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        String hint = ResourceHelper.getAttributeValue(context, attrs, "hint", String.class, "");
        if (!TextUtils.isEmpty(hint)) {
            setHint(hint);
        }

        String warning = ResourceHelper.getAttributeValue(context, attrs, "warning", String.class, "");
        if (!TextUtils.isEmpty(warning)) {
            mEtWarningTv.setText(warning);
        }

        boolean imgVisible = ResourceHelper.getAttributeValue(context, attrs, "imagevisibility", Boolean.class, true);
        mEtImg.setVisibility((imgVisible) ? VISIBLE : GONE);

        boolean hideViewVisible = ResourceHelper.getAttributeValue(context, attrs, "hideviewvisibility", Boolean.class, true);
        mEtPasswordHideView.setVisibility((hideViewVisible) ? VISIBLE : GONE);

        setFilters();

    }

    // Rejects a typed space.
    private void setFilters(){
        // Returning an empty string discards the incoming text and returning null keeps it;
        // setFilters replaces any filters the layout put on the field.
        mEt.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(
								CharSequence source, int start, int end,
							 	Spanned dest, int dstart, int dend) {
						if(source instanceof CharSequence ){
							if(source.equals(" ")){
								return "";
							}else{
								return null;
							}	
						}
					
                        return null;
                    }
                }
        });
    }

    /**
     * 设置提示text
     */
    private void setHint(String hint) {
        // The hint is drawn at 13 dip through a size span over its whole length, independent of
        // the typed text size, and in a fixed grey.
        SpannableString ss = new SpannableString(hint);//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEt.setHint(new SpannedString(ss));
        mEt.setHintTextColor(Color.rgb(106, 104, 104));
    }

    /**
     * Text is set before focus is requested so the cursor can be moved to the end of the restored
     * content; e.g. content "abc" leaves the cursor at index 3.
     */
    public void display(State state) {
        mEt.setText(state.getContent());
        if (state.hasFocus) {
            mEt.requestFocus();
            mEt.setSelection(mEt.length());
        }

        String content = state.getErrContent();

        // "none", the State default, and the empty string both mean no warning; any other value is
        // taken as the name of a string resource and shown in the warning row.
        if ("none".equals(content) || "".equals(content)) {
            mEtWarningLayout.setVisibility(INVISIBLE);
        } else {
            String errContent = mCtx.getString(ResourceHelper.getStringId(mCtx, state.getErrContent()));
            mEtWarningLayout.setVisibility(VISIBLE);
            mEtWarningTv.setText(errContent);
        }
    }

    /**
     * 设置 警告 Text
     */
    public String displayError(String warning) {
        // Takes a string resource name, not display text; an empty or null name hides the row, and
        // the argument is returned unchanged so callers can chain on it.
        if (TextUtils.isEmpty(warning)) {
            mEtWarningLayout.setVisibility(INVISIBLE);
        } else {
            String warningStr = mCtx.getString(ResourceHelper.getStringId(mCtx, warning));
            mEtWarningLayout.setVisibility(VISIBLE);
            mEtWarningTv.setText(warningStr);
        }

        return warning;
    }

    public void displayWarningLayout(boolean b) {
        mEtWarningLayout.setVisibility(b ? VISIBLE : INVISIBLE);
    }

    public String getInputText() {
        return mEt.getText().toString();
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Checked shows the password as plain text and unchecked masks it; afterwards the cursor
        // goes after the last character, e.g. index 8 for an 8-character password.
        mEt.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        mEt.postInvalidate();
        CharSequence text = mEt.getText();
        if(text instanceof Spannable) {
            Selection.setSelection((Spannable)text, text.length());
        }
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (mOnEtFocusChangeListener != null) {
            mOnEtFocusChangeListener.onEtFocusChange(this, hasFocus);
        }
    }

    /**
     * Checking the box runs onCheckedChanged through the listener set in init, so the password
     * becomes visible; if the box is already checked nothing changes.
     */
    public void setChecked(){
            if(this.mEtIsShowPass!=null){
                this.mEtIsShowPass.setChecked(true);
            }

    }

    public void setInputText(String inputText){
        mEt.setText(inputText);
    }

    public void setOnEtFocusChangeListener(OkEditTextView.OnEtFocusChangeListener listener) {
        mOnEtFocusChangeListener = listener;
    }

    public interface OnEtClickListener {
        public void onEtClick(View v);
    }

    /**
     * Holder the caller fills and passes to display; errContent starts as "none", so a State whose
     * warning was never set hides the warning row.
     */
    public static class State {
        private String content;
        private boolean hasFocus;

        /**
         * 当前警告
         */
        private String errContent = "none";

        public String getContent() {
            return content;
        }

        public String getErrContent() {
            return errContent;
        }

        public boolean getHasFocus() {
            return hasFocus;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setErrContent(String errContent) {
            this.errContent = errContent;
        }

        public void setHasFocus(boolean hasFocus) {
            this.hasFocus = hasFocus;
        }
    }
}
