/*
 * Shows the chosen images in a swipeable pager with a square indicator. The user can write, change
 * or clear a note for each image, and can delete images. The edited list goes back to the caller
 * as the activity result. The list and the start index come from the launching intent.
 * onPageSelected keeps imageEntity and position on the visible image, and every note edit and
 * deletion acts on that entry. Notes are typed in a full-screen popup that is built on the first
 * tap. changeNoteView switches between the note text and the placeholder and closes the popup.
 * Back first closes the popup; otherwise it returns the list.
 */
package cn.com.calbedor.travel.module.editor;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.commonview.view.EditForCloseText;
import cn.com.calbedor.travel.commonview.view.ImagePreviewViewPager;
import cn.com.calbedor.travel.commonview.view.SquareFlowIndicator;
import cn.com.calbedor.travel.commonview.view.impl.CloseImpl;
import cn.com.calbedor.travel.model.bean.ImageEntity;
import cn.com.calbedor.travel.utils.tools.CommonUtils;
import cn.com.calbedor.travel.utils.tools.DialogUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ImgNoteActivity extends BaseActivity implements ImagePreviewViewPager.OnAHPageChangeListener, View.OnClickListener {

    @BindView(R.id.vp_image_preview)
    ImagePreviewViewPager previewViewPager;
    @BindView(R.id.sf_image_tab)
    SquareFlowIndicator imageTabView;
    @BindView(R.id.txt_default_note)
    TextView defaultTxt;
    @BindView(R.id.txt_show_note)
    TextView showTxt;
    @BindView(R.id.img_note_delete)
    ImageView deleteImg;

    /**
     * This list is returned to the caller on back and after the last deletion; deletions edit it
     * in place.
     */
    private ArrayList<ImageEntity> checkImages;
    /**
     * Entry of the visible page, set in onPageSelected; every note read or write goes through it.
     */
    private ImageEntity imageEntity;
    /**
     * Index of the visible page, starting from the imageIndex extra.
     */
    private int position;

    /**
     * Vertical offset of the note popup, one third of the screen height; a 1920 px screen gives
     * 640.
     */
    private int etHeight;
    /**
     * The note popup's views are created with it in initContentPop and stay null until a note
     * label is first tapped.
     */
    private EditForCloseText noteEdt;
    private PopupWindow mContentPopupWindow;
    private View dmissView;
    /**
     * Holds the dialog most recently returned by DialogUtils.showDialog for the delete
     * confirmation.
     */
    private PopupWindow promptPop;
    private TextView finishTxt, countTxt, cancelTxt;

    @OnClick(R.id.img_note_back)
    void goBack() {
        // Sends the back icon through onBackPressed, so it follows the same rule: close the popup
        // first, otherwise return the list.
        onBackPressed();
    }

    @OnClick(R.id.img_note_delete)
    void deleteImg() {
        // The confirmation dialog opens only when CommonUtils.isFastClick returns false.
        if (!CommonUtils.isFastClick()) {
            // Only the second button deletes; the first and third callbacks do nothing.
            promptPop = DialogUtils.showDialog(true, this, imageTabView, new DialogUtils.DialogCallback() {
                @Override
                public void onButton1() {
                }

                @Override
                public void onButton2() {
                    // Deleting the only image empties the list and closes the screen, passing the
                    // empty list back as the result, because no page would remain to show.
                    if (checkImages.size() == 1) {
                        checkImages.clear();
                        previewViewPager.notifyDataSetChanged();
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("imageEntityListCheck", checkImages);
                        setResult(65288, intent);
                        finish();
                    } else {
                        checkImages.remove(imageEntity);
                        // Steps back one page except at the start. Deleting at index 2 shows index
                        // 1. Deleting at index 0 stays at 0, which now holds the former second
                        // image.
                        position = position == 0 ? 0 : position - 1;
                        previewViewPager.notifyDataSetChanged();
                        imageTabView.setCount(checkImages.size());
                        previewViewPager.setCurrentItem(position);
                        // Called directly, so imageEntity, the indicator and the note labels are
                        // refreshed for the new position without waiting for a page-change
                        // callback.
                        onPageSelected(position);
                    }
                }

                @Override
                public void onButton3() {
                }
            }, 2, getResources().getString(R.string.text_delete_imgnote), getResources().getString(R.string.text_cache_no),
                    getResources().getString(R.string.text_cache_yes), "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_note);
        // Binding comes before initView, which uses the bound pager and indicator.
        ButterKnife.bind(this);
        // initParams must run before initView, because initView reads checkImages and position.
        initParams();
        initView();
        // Tapping the placeholder or the shown note opens the note editor through onClick.
        defaultTxt.setOnClickListener(this);
        showTxt.setOnClickListener(this);
    }

    /**
     * Builds the note popup and wires its views. onClick calls this only while mContentPopupWindow
     * is null, so later taps reuse the same window.
     */
    private void initContentPop() {
        View view = View.inflate(this, R.layout.view_add_img_note, null);
        finishTxt = (TextView) view.findViewById(R.id.txt_finish);
        finishTxt.setOnClickListener(this);
        countTxt = (TextView) view.findViewById(R.id.txt_note_count);
        cancelTxt = (TextView) view.findViewById(R.id.txt_cancel);
        cancelTxt.setOnClickListener(this);
        dmissView = view.findViewById(R.id.view_note_dmiss);
        dmissView.setOnClickListener(this);
        view.setVisibility(View.VISIBLE);

        noteEdt = (EditForCloseText) view.findViewById(R.id.edt_img_note);
        // A key event passed through CloseImpl hides the keyboard and dismisses the popup when it
        // is showing and the input method is active. The typed text is not saved, but onDismiss
        // still refreshes the note labels.
        noteEdt.setImpl(new CloseImpl() {
            @Override
            public void dispatchKeyEvent(KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (mContentPopupWindow.isShowing() && imm.isActive()) {
                    imm.hideSoftInputFromWindow(noteEdt.getWindowToken(), 0);
                    mContentPopupWindow.dismiss();
                }
            }
        });
        // Rejects emoji input and caps the note at 140 characters.
        noteEdt.addTextChangedListener(new TextWatcher() {
            int cursorPos;
            String inputAfterText;
            // resetText marks the change caused by restoring the previous text, so that nested
            // callback skips the emoji check once.
            boolean resetText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Records the caret and the text before each edit, except during the restore pass.
                if (!resetText) {
                    cursorPos = noteEdt.getSelectionEnd();
                    inputAfterText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!resetText) {
                    // before == 0 means a pure insertion, so the inserted part is s[cursorPos,
                    // cursorPos + count). For example, with the caret at 5 and 2 characters typed,
                    // the check runs on s.subSequence(5, 7).
                    if (before == 0) {
                        CharSequence input = s.subSequence(cursorPos, cursorPos + count);
                        if (CommonUtils.containsEmoji(input.toString())) {
                            // Set before setText, because setText fires this watcher again; that
                            // nested onTextChanged clears the flag instead of checking.
                            resetText = true;
                            noteEdt.setText(inputAfterText);
                            CharSequence text = noteEdt.getText();
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable) text;
                                // After the text is restored, the caret moves to the end.
                                Selection.setSelection(spanText, text.length());
                            }
                        }
                    }
                } else {
                    resetText = false;
                }
            }

            @Override
            public void afterTextChanged(Editable edit) {
                String str = edit.toString();
                // Text over 140 characters, such as a 150-character paste, is cut to its first
                // 140. setText re-enters this watcher, where the length now passes.
                if (str.length() > 140) {
                    noteEdt.setText(str.substring(0, 140));
                    noteEdt.setSelection(noteEdt.getText().toString().length());
                }
                // The counter reads "length/140" and uses color_f85858 only at exactly 140
                // characters; any other length uses color_cccccc.
                countTxt.setText(noteEdt.getText().toString().length() + "/140");
                int count = noteEdt.getText().toString().length();
                if (count == 140) {
                    countTxt.setTextColor(getResources().getColor(R.color.color_f85858));
                } else {
                    countTxt.setTextColor(getResources().getColor(R.color.color_cccccc));
                }
            }
        });
        noteEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Shows the keyboard 100 ms after focus arrives, from a Timer thread; the
                    // timer cancels itself after that single run.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public void run() {
                            InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            inputMgr.showSoftInput(noteEdt, InputMethodManager.SHOW_FORCED);
                            timer.cancel();
                        }
                    }, 100);
                    // 点击editText重新弹出软键盘
                }
            }
        });
        noteEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isOk = false;
                // Only an Enter key event saves. Actions that arrive without a KeyEvent (event
                // null) return false and are left to default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    onEditContent();
                    isOk = true;
                }
                return isOk;
            }
        });
        // The popup is full-screen and focusable, so the edit box inside it can receive keyboard
        // input.
        mContentPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mContentPopupWindow.setFocusable(true);
        mContentPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The second setSoftInputMode call replaces this one, so adjust-resize is the mode that
        // applies.
        mContentPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mContentPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mContentPopupWindow.update();
        // Any dismissal, whatever its path, refreshes the note labels for the current image.
        mContentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                changeNoteView();
            }
        });
    }

    /**
     * Enter-key save: stores the text as typed, spaces included (the finish button trims instead),
     * hides the keyboard, then dismisses the popup, which triggers changeNoteView.
     */
    private void onEditContent() {
        String sth = noteEdt.getText().toString();
        if (!sth.replace(" ", "").equals("")) {
            imageEntity.setImgNote(sth);
        } else {
            imageEntity.setImgNote(sth);
        }
        CommonUtils.hideSoftInput(noteEdt, this);
        mContentPopupWindow.dismiss();
    }

    /**
     * Needs checkImages and position from initParams, and the views bound in onCreate.
     */
    private void initView() {
        previewViewPager.setOffscreenPageLimit(1);
        previewViewPager.setData(checkImages);
        previewViewPager.setOnAHPageChangeListener(this);
        previewViewPager.setCurrentItem(position);
        imageTabView.setCount(checkImages.size());
        imageTabView.setInactiveSquareSize(4);
    }

    private void initParams() {
        etHeight = CommonUtils.getScreenHeight(this) / 3;

        // Reads the list and the start index from the launching intent; imageIndex defaults to 0.
        checkImages = getIntent().getParcelableArrayListExtra("imageEntityListCheck");
        position = getIntent().getIntExtra("imageIndex", 0);

        if (checkImages == null) {
            //测试
            checkImages = new ArrayList<ImageEntity>();
            checkImages.add(new ImageEntity());
            checkImages.add(new ImageEntity());
            checkImages.add(new ImageEntity());
            checkImages.add(new ImageEntity());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Skips an empty list, where get(position) would throw.
        if (checkImages.size() > 0) {
            imageEntity = checkImages.get(position);
            this.position = position;
            imageTabView.setCurrentIndex(position);
            changeNoteView();
        }
    }

    /**
     * Reads imageEntity, so it needs a selected page first. A non-empty note is shown; otherwise
     * the placeholder is shown. Closing the popup fires onDismiss, which calls this method again;
     * that second run finds the popup closed and stops.
     */
    private void changeNoteView() {
        if (!TextUtils.isEmpty(imageEntity.getImgNote())) {
            showTxt.setText(imageEntity.getImgNote());
            showTxt.setVisibility(View.VISIBLE);
            defaultTxt.setVisibility(View.GONE);
        } else {
            defaultTxt.setVisibility(View.VISIBLE);
            showTxt.setVisibility(View.GONE);
        }
        if (mContentPopupWindow != null && mContentPopupWindow.isShowing()) {
            mContentPopupWindow.dismiss();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        if (!CommonUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.txt_default_note:
                case R.id.txt_show_note:
                    // Both labels are hidden while the popup is open; changeNoteView later shows
                    // one of them again.
                    defaultTxt.setVisibility(View.GONE);
                    showTxt.setVisibility(View.GONE);
                    if (mContentPopupWindow == null) {
                        initContentPop();
                    }
                    // Placed at offset (0, etHeight), a third of the way down the screen.
                    mContentPopupWindow.showAtLocation(imageTabView, Gravity.NO_GRAVITY, 0, etHeight);
                    // Prefills the saved note. An empty note clears any text left in the reused
                    // edit box from another image.
                    if (!TextUtils.isEmpty(imageEntity.getImgNote())) {
                        noteEdt.setText(imageEntity.getImgNote());
                    } else {
                        noteEdt.setText("");
                    }
                    noteEdt.requestFocus();
                    noteEdt.setSelection(noteEdt.getText().toString().length());
                    break;
                // Cancel throws away the typed text: the entity keeps its old note, and
                // changeNoteView closes the popup.
                case R.id.txt_cancel:
                    CommonUtils.hideSoftInput(noteEdt, this);
                    changeNoteView();
                    break;
                // Finish and a tap on the dim area both save the trimmed text, so a note of only
                // spaces becomes empty and the placeholder shows.
                case R.id.txt_finish:
                case R.id.view_note_dmiss:
                    String sth = noteEdt.getText().toString().trim();
                    imageEntity.setImgNote(sth);
                    CommonUtils.hideSoftInput(noteEdt, this);
                    changeNoteView();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With the popup open, back only closes it, and onDismiss refreshes the labels. Otherwise
        // the list, with its notes and deletions, is returned under imageEntityListCheck, and the
        // screen closes with the bottom-out animation.
        if (mContentPopupWindow != null && mContentPopupWindow.isShowing()) {
            mContentPopupWindow.dismiss();
        } else {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("imageEntityListCheck", checkImages);
            setResult(65288, intent);
            finish();
            overridePendingTransition(R.anim.anim_fake, R.anim.anim_bottom_out);
        }
    }
}
