/*
 * Combines a text field for an account name, a warning row and a drop-down arrow that opens a
 * popup list of saved account names read from OkUserInfoDbHelper. A click on the arrow goes
 * through showDropList to initDrop, which builds a new PopupWindow and ListView with a
 * RecentLoginAdapter on each click. Picking a row passes the name to the OnDropListItemClick
 * listener and closes the popup. mDropList stays null until a list is first shown, and that null
 * marks the first opening, on which the first row is picked automatically. display restores text,
 * focus and warning from a State.
 */
package com.obmetro.sdk.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmetro.sdk.utils.helper.OkUserInfoDbHelper;
import com.obmetro.sdk.utils.ResourceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OkEditSpinnerView
        extends LinearLayout
        implements View.OnClickListener, View.OnFocusChangeListener {

    EditText mEt;
    private TextView mEtWarningTv;
    private ImageView mEtDropListDownBtn;
    private RelativeLayout mEtWarningLayout;
    private LinearLayout mInputLinearLayout;
    private OkEditTextView.OnEtFocusChangeListener mOnEtFocusChangeListener;
    OnDropListItemClick mOnDropListItemClick;
    /**
     * Null until initDrop first finds at least one saved account; afterwards holds the most
     * recently built popup.
     */
    PopupWindow mDropList;
    private Context mCtx;

    public OkEditSpinnerView(Context context) {
        this(context, null);
    }

    public OkEditSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCtx = context;

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View root = inflater.inflate(ResourceHelper.getLayoutId(context, "ok_edit_spinner"), this, true);
        // 初始化成员视图
        int etId = ResourceHelper.getId(context, "ok_et");
        int warningTvId = ResourceHelper.getId(context, "ok_et_warning_tv");
        int warningLayoutId = ResourceHelper.getId(context, "ok_et_warning_layout");
        int dropDownId = ResourceHelper.getId(context, "drop_list_down_iv");
        int inputLlId = ResourceHelper.getId(context, "input_linearlayout");
        mInputLinearLayout = (LinearLayout) root.findViewById(inputLlId);
        mEt = (EditText) root.findViewById(etId);
        mEt.setOnFocusChangeListener(this);
        mEtWarningTv = (TextView) root.findViewById(warningTvId);
        mEtDropListDownBtn = (ImageView)root.findViewById(dropDownId);
        mEtDropListDownBtn.setOnClickListener(this);
        mEtWarningLayout = (RelativeLayout) root.findViewById(warningLayoutId);
        mEtWarningLayout.setVisibility(View.INVISIBLE); // 默认不显示

        setFilters();

    }

    private void initDrop(boolean isFirstClick) {
        // Names are keys of a HashMap, so duplicate usernames collapse into one entry and the list
        // follows the map's iteration order rather than the order of the stored accounts.
        List<OkUserInfoDbHelper.AccountInfoEntity> accountInfoList = OkUserInfoDbHelper.getInstance().getAccountInfoList();

        final Map<String, String> dataMap = new HashMap<String, String>();
        for (OkUserInfoDbHelper.AccountInfoEntity entity : accountInfoList) {
            dataMap.put(entity.getUsername(), entity.getPassword());
        }

        // With no saved accounts no popup is built, so mDropList keeps its previous value and, if
        // still null, the next click is again treated as the first.
        if (dataMap.keySet().size() == 0) {
            return;
        }

        mDropList = new PopupWindow(mCtx);
        // The popup matches this widget's width at the time of the click and gets a transparent
        // background drawable.
        mDropList.setWidth(getWidth());
        mDropList.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mDropList.setBackgroundDrawable(new ColorDrawable(0));

        ListView lv = new ListView(mCtx);
        lv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        lv.setDivider(new ColorDrawable(0xffdbdbdb));
        lv.setDividerHeight(1);

        ArrayList<String> accountList = new ArrayList<String>();
        accountList.addAll(dataMap.keySet());

        // The trimmed current text picks the row that gets a dot; e.g. typed " bob " marks the row
        // "bob".
        String account = mEt.getEditableText().toString().trim();

        final RecentLoginAdapter adapter = new RecentLoginAdapter(mCtx, accountList, account);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The name comes from the adapter's own list, the same list the rows display, so
                // the clicked position maps directly to the shown name.
                String account = adapter.getDataList().get(position);
                if (mOnDropListItemClick != null) {
                    mOnDropListItemClick.onItemClick(account);
                }
                mDropList.dismiss();
            }
        });

        // Set before showAsDropDown so the shown popup takes focus; the popup is anchored 5 pixels
        // below the input row.
        mDropList.setFocusable(true);
        mDropList.setContentView(lv);

        mDropList.showAsDropDown(mInputLinearLayout, 0, 5);
        // Selects the first entry when the list is shown for the first time.
        if (isFirstClick) {
			// performItemClick runs the item click listener above, so the listener receives the
			// first name in map order and the popup is dismissed right after being shown.
			lv.performItemClick(null, 0, adapter.getItemId(0));
		}
    }

    // Rejects a typed space.
    private void setFilters(){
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

    public void addTextChangedListener(TextWatcher textWatcher) {
        mEt.addTextChangedListener(textWatcher);
    }

    private void showDropList() {

        // An existing popup means the list was opened before, so no row is auto-selected; every
        // call still builds a fresh popup in initDrop.
        boolean isFirstClick = (mDropList == null);

        initDrop(isFirstClick);

    }

    public void display(State state) {
        // Text is replaced only when the trimmed field differs from the content, so an equal value
        // keeps the cursor and fires no text watchers; e.g. field "abc " against content "abc" is
        // left as is, trailing space included.
        if (!this.mEt.getText().toString().trim().equals(state.getContent())) {
            mEt.setText(state.getContent());
        }

        if (state.hasFocus) {
            mEt.requestFocus();
            mEt.setSelection(mEt.length());
        }

        String content = state.getErrContent();

        // "none", the State default, and the empty string hide the warning; any other value is
        // looked up as a string resource name.
        if ("none".equals(content) || "".equals(content)) {
            mEtWarningLayout.setVisibility(INVISIBLE);
        } else {
            String errContent = mCtx.getString(ResourceHelper.getStringId(mCtx, state.getErrContent()));
            mEtWarningLayout.setVisibility(VISIBLE);
            mEtWarningTv.setText(errContent);
        }
    }

    public String getInputText() {
        return mEt.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (v == mEtDropListDownBtn) {
            showDropList();
        }
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (mOnEtFocusChangeListener != null) {
            mOnEtFocusChangeListener.onEtFocusChange(this, hasFocus);
        }
    }

    public void setOnDropListItemClick(OnDropListItemClick onDropListItemClick){
        this.mOnDropListItemClick = onDropListItemClick;
        // The listener is stored before the simulated click so that, when this opens the list for
        // the first time, the auto-selected first name already reaches it.
        mEtDropListDownBtn.callOnClick();
    }

    public void setOnEtFocusChangeListener(OkEditTextView.OnEtFocusChangeListener listener) {
        mOnEtFocusChangeListener = listener;
    }

    /**
     * Shows the account names with a dot beside the one equal to the input text captured when the
     * popup was built; item ids are simply positions.
     */
    static class RecentLoginAdapter
            extends BaseAdapter {

        private Context context;
        private List<String> dataList;
        private String inputAccount;

        public RecentLoginAdapter(Context context, List<String> dataList, String inputAccount) {
            this.context = context;
            this.dataList = dataList;
            this.inputAccount = inputAccount;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View recentLoginLayout;
            // A recycled row is reused and both child views are looked up again, so text and dot
            // visibility are reset for the new position.
            if (convertView != null) {
                recentLoginLayout = convertView;
            } else {
                int recentLoginLayoutId = ResourceHelper.getLayoutId(context, "ok_recent_login_item");
                recentLoginLayout = LayoutInflater.from(context).inflate(recentLoginLayoutId, null);
            }

            TextView accountTv = (TextView) recentLoginLayout.findViewById(ResourceHelper.getId(context, "recent_login_account"));
            accountTv.setText(dataList.get(position));

            ImageView gouView = (ImageView) recentLoginLayout.findViewById(ResourceHelper.getId(context, "ok_dot"));
            gouView.setVisibility((inputAccount.equals(dataList.get(position)) ? View.VISIBLE : View.INVISIBLE));

            return recentLoginLayout;
        }

        public List<String> getDataList() {
            return dataList;
        }
    }

    /**
     * Same holder as in the password widget: content, a focus flag and a warning resource name
     * that starts as "none", meaning no warning.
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

    public interface OnDropListItemClick {
        public void onItemClick(String account);
    }
}
