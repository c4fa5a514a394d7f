/*
 * Lets the user choose travel tags, limited by MAX_TAG, either by tapping one of the fixed tag
 * TextViews or by typing a custom tag, and hands the chosen TagEntity list back to the caller.
 * onCreate runs initData, which builds the tag entities and the list of tappable views, then
 * initView, which wires the buttons and the input watcher, then initParams, which replays the
 * incoming tagSelect list through the same add paths. Three structures must stay in step:
 * checkBean holds the selected entities, selectList the highlighted fixed-tag views, and addView
 * one removable TagView chip per selection. Typed text goes through addLabel, which sends fixed
 * tags to addCommonTag and anything else to an asynchronous sensitive-word check before it is
 * added.
 */
package cn.com.calbedor.travel.module.editor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.commonview.view.TagView;
import cn.com.calbedor.travel.model.bean.TagEntity;
import cn.com.calbedor.travel.module.editor.presenter.SensitiveCompl;
import cn.com.calbedor.travel.module.editor.presenter.SensitivePresenter;
import cn.com.calbedor.travel.utils.tools.CommonUtils;
import cn.com.calbedor.travel.utils.tools.DialogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择标签页面
 */
public class SelectTagActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Upper bound on the size of checkBean, checked by moreRequire before each add made from the
     * keyboard or a tap.
     */
    private static final int MAX_TAG = 3;
    @BindView(R.id.edt_tag)
    EditText tagEdt;
    @BindView(R.id.llt_add_tag)
    ViewGroup addView;
    @BindView(R.id.txt_play)
    TextView playTxt;
    @BindView(R.id.txt_delicacy)
    TextView delicacyTxt;
    @BindView(R.id.txt_accommodation)
    TextView accommodationTxt;
    @BindView(R.id.txt_shop)
    TextView shopTxt;
    @BindView(R.id.txt_night_life)
    TextView nightTxt;
    @BindView(R.id.txt_natural)
    TextView naturalTxt;
    @BindView(R.id.txt_island)
    TextView islandTxt;
    @BindView(R.id.txt_self_driving)
    TextView drivingTxt;
    @BindView(R.id.txt_history)
    TextView historyTxt;
    @BindView(R.id.txt_ancient_town)
    TextView townTxt;
    @BindView(R.id.txt_folklore)
    TextView folkloreTxt;
    @BindView(R.id.txt_photograph)
    TextView photographTxt;
    @BindView(R.id.txt_explore)
    TextView exploreTxt;
    @BindView(R.id.txt_honeymoon)
    TextView honeymoonTxt;
    @BindView(R.id.txt_maximal_exercise)
    TextView exerciseTxt;
    @BindView(R.id.txt_diving)
    TextView divingTxt;
    @BindView(R.id.txt_museum)
    TextView museumTxt;
    @BindView(R.id.txt_amusement_park)
    TextView parkTxt;
    @BindView(R.id.txt_skiing)
    TextView skiingTxt;
    @BindView(R.id.txt_local_snacks)
    TextView snacksTxt;
    @BindView(R.id.txt_local_must)
    TextView mustTxt;
    @BindView(R.id.txt_local_dish)
    TextView dishTxt;
    @BindView(R.id.txt_local_recommend)
    TextView recommendTxt;
    @BindView(R.id.txt_hotel)
    TextView hotelTxt;
    @BindView(R.id.txt_farmyard)
    TextView farmyardTxt;
    @BindView(R.id.txt_hostel)
    TextView hostelTxt;
    @BindView(R.id.txt_youth_hostel)
    TextView youthTxt;
    @BindView(R.id.txt_local_specialty)
    TextView specialtyTxt;
    @BindView(R.id.txt_local_brand)
    TextView brandTxt;
    @BindView(R.id.txt_shopping_center)
    TextView centerTxt;
    @BindView(R.id.txt_ole_discount)
    TextView discountTxt;
    @BindView(R.id.txt_nightscape)
    TextView scapeTxt;
    @BindView(R.id.txt_night_market)
    TextView marketTxt;
    @BindView(R.id.txt_supper)
    TextView supperTxt;
    @BindView(R.id.txt_show)
    TextView showTxt;
    @BindView(R.id.txt_page_bottom)
    TextView bottomTxt;

    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;

    /**
     * The fixed-tag views in initData order; the first five positions are drawn with the big
     * style.
     */
    private List<TextView> allView;
    /**
     * Fixed-tag views currently highlighted; onClick searches it by text to decide between select
     * and deselect.
     */
    private List<TextView> selectList = new ArrayList<>();
    /**
     * Fixed tags built from the tagText and tagCode resource arrays, paired by index.
     */
    private List<TagEntity> tagEntities;
    /**
     * Selected tags returned as the tagSelect extra; fixed tags are the same instances held in
     * tagEntities, and custom tags are new entities with code 99.
     */
    private ArrayList<TagEntity> checkBean;
    private PopupWindow promptPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_select);
        ButterKnife.bind(this);
        // initData must run before initParams, because addCommonTag walks the allView and
        // tagEntities lists that initData fills.
        initData();
        initView();
        initParams();
    }

    private void initView() {
        txt_titlebar_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SelectTagActivity.this, FeedBackActivity.class));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
            }
        });

        bottomTxt.setText(getResources().getString(R.string.text_sure_add));
        bottomTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands back the current checkBean under the same tagSelect key that initParams
                // reads.
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("tagSelect", checkBean);
                setResult(65286, intent);
                finish();
                overridePendingTransition(R.anim.anim_fake, R.anim.anim_bottom_out);
            }
        });

        tagEdt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Returns true for both the down and the up event of Enter, so the key never
                // reaches the EditText, while addLabel runs only once, on the down event.
                boolean flag = false;
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        addLabel();
                    }
                    flag = true;
                }
                return flag;
            }
        });

        tagEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // resetText is true while this watcher's own setText restores the text, so that
                // nested call must not overwrite the saved cursor and snapshot.
                if (!resetText) {
                    cursorPos = tagEdt.getSelectionEnd();
                    // 这里用s.toString()而不直接用s是因为如果用s，
                    // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                    // inputAfterText也就改变了，那么表情过滤就失败了
                    inputAfterText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
                    if (before != 0) {
                        // 有字符被替换或删除，无需过滤
                        return;
                    }
                    // The newly inserted characters lie between the cursor saved before the change
                    // and count characters after it; with cursor 3 and count 2 this picks s[3..5).
                    CharSequence input = s.subSequence(cursorPos, cursorPos + count);
                    if (CommonUtils.containsEmoji(input.toString())) {
                        // Set before setText, because setText fires the watcher again; the nested
                        // onTextChanged sees the flag, skips filtering and clears it.
                        resetText = true;
                        //是表情符号就将文本还原为输入表情符号之前的内容
                        tagEdt.setText(inputAfterText);
                        CharSequence text = tagEdt.getText();
                        if (text instanceof Spannable) {
                            Spannable spanText = (Spannable) text;
                            Selection.setSelection(spanText, text.length());
                        }
                    }
                } else {
                    resetText = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Also runs for text set by this watcher and by addLabel; addLabel's rewrite has
                // no space and at most 7 characters, so it falls through without further action.
                String content = editable.toString();
                // Caps input at 7 characters: for "abcdefg " (8 characters ending in a space) the
                // text is cut to "abcdefg" and then added as a label; for "abcdefgh" it is cut to
                // "abcdefg" and the cursor moves to the end.
                if (content.length() > 7) {
                    if (content.endsWith(" ")) {
                        tagEdt.setText(content.substring(0, 7));
                        addLabel();
                    } else {
                        tagEdt.setText(content.substring(0, 7));
                        tagEdt.setSelection(tagEdt.getText().toString().length());
                    }
                } else if (content.contains(" ")) {
                    addLabel();
                }
            }

            // Watcher state: the cursor and text snapshot taken before each change, and the flag
            // marking a reset made by the watcher itself.
            int cursorPos;
            String inputAfterText;
            boolean resetText;
        });

    }

    @OnClick(R.id.img_tag_back)
    void goBack() {
        // Ignores a repeated tap that CommonUtils reports as too quick.
        if (CommonUtils.isFastClick()) {
            return;
        }
        // Finishes without setResult, so the caller receives no tagSelect list from this path.
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_bottom_out);
    }

    /**
     * check whether the tag limit is reached
     *
     * @return true when the maximum number of tags is already selected
     */
    private boolean moreRequire() {
        boolean flag = false;
        // The limit is hit at MAX_TAG or more, so every add path must check this first to
        // keep checkBean from growing past it.
        if (checkBean.size() >= MAX_TAG) {
            promptPop = DialogUtils.showDialogNoLength(true,
                    this, tagEdt, new DialogUtils.DialogCallback() {
                        @Override
                        public void onButton1() {
                            // The single confirm button discards the pending text and hides the
                            // keyboard, since the tag cannot be added.
                            tagEdt.setText("");
                            tagEdt.clearFocus();
                            CommonUtils.hideSoftInput(tagEdt, SelectTagActivity.this);
                        }

                        @Override
                        public void onButton2() {
                        }

                        @Override
                        public void onButton3() {
                        }
                    }, 1, getResources().getString(R.string.text_tag_more_tip),
                    getResources().getString(R.string.text_sure), "", "");
            flag = true;
        }
        return flag;
    }

    /**
     * add EditText content to a Label
     */
    private void addLabel() {
        // Strips every space and writes the result back, so "ab c " becomes "abc" in the field
        // with the cursor at its end.
        String content = tagEdt.getText().toString();
        content = content.replace(" ", "");
        tagEdt.setText(content);
        tagEdt.setSelection(tagEdt.getText().toString().length());
        // Text that is empty after stripping, such as a lone space, adds nothing.
        if (content.equals("")) {
            return;
        }

        // The limit is checked before the duplicate check, so with three tags selected the limit
        // dialog is shown even for repeated text.
        if (moreRequire()) {
            return;
        }

        // Duplicates are found by exact text against all selected tags, fixed and custom alike.
        for (TagEntity label : checkBean) {
            if (label.getText().equals(content)) {
                showRepeatDialog();
                return;
            }
        }
        // addCommonTag returns false when no fixed-tag view has this text; only then is the text
        // treated as a custom tag.
        if (!addCommonTag(content)) {
            addCustomTag(content);
        }
        // The field is cleared at once; a custom tag appears later, when the sensitive-word result
        // arrives.
        tagEdt.setText("");
        CommonUtils.hideSoftInput(tagEdt, SelectTagActivity.this);
    }

    /**
     * add Custom Tag
     *
     * @param content tag name
     */
    private void addCustomTag(final String content) {
        //敏感词检测结果回调
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Messages come from SensitiveCompl.checkSensitive; the no-argument Handler binds
                // to the creating thread's Looper, the main thread for every caller here, so the
                // views can be changed directly.
                switch (msg.what) {
                    // This code adds the text as a custom tag with code 99 and shows its chip.
                    case 65319:
                        TagEntity tag = new TagEntity();
                        tag.setCode("99");
                        tag.setText(content);
                        checkBean.add(tag);
                        if (addView.getVisibility() == View.GONE) {
                            addView.setVisibility(View.VISIBLE);
                        }
                        TagView tagView = new TagView(SelectTagActivity.this, content);
                        addView.addView(tagView);
                        // Tapping the chip removes it and the first selected tag with the same
                        // text; the break stops the for-each right after the removal, so its
                        // iterator is never advanced on the changed list.
                        tagView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                addView.removeView(view);
                                for (TagEntity tag : checkBean) {
                                    if (tag.getText().equals(content)) {
                                        checkBean.remove(tag);
                                        break;
                                    }
                                }
                                if (addView.getChildCount() == 0) {
                                    addView.setVisibility(View.GONE);
                                }
                            }
                        });
                        break;
                    // This code carries a String in msg.obj, shown between angle brackets in a
                    // one-button dialog; nothing is added.
                    case 65394:
                        String data = (String) msg.obj;
                        DialogUtils.showDialog(true,
                                SelectTagActivity.this, bottomTxt, new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onButton1() {
                                    }

                                    @Override
                                    public void onButton2() {
                                    }

                                    @Override
                                    public void onButton3() {
                                    }
                                }, 1, getResources().getString(R.string.text_sensitive_frist_tip) +
                                        "<" + data + ">" +
                                        getResources().getString(R.string.text_sensitive_second_tip),
                                getResources().getString(R.string.text_sure), "", "");
                        break;
                    default:
                        break;
                }
            }
        };
        // The check completes through the handler above, so this method returns before the tag is
        // added.
        SensitivePresenter sensitivePresenter = new SensitiveCompl(SelectTagActivity.this);
        sensitivePresenter.checkSensitive(handler, content);
    }

    /**
     * same tag
     */
    private void showRepeatDialog() {
        promptPop = DialogUtils.showDialog(true,
                this, tagEdt, new DialogUtils.DialogCallback() {
                    @Override
                    public void onButton1() {
                        // Confirming only moves the cursor to the end; the duplicate text stays in
                        // the field for editing.
                        tagEdt.setSelection(tagEdt.getText().toString().length());
                    }

                    @Override
                    public void onButton2() {
                    }

                    @Override
                    public void onButton3() {
                    }
                }, 1, getResources().getString(R.string.ahtm_add_label_repeat_tip),
                getResources().getString(R.string.text_sure), "", "");
    }

    /**
     * initialization data
     */
    private void initData() {
        //common tag
        tagEntities = new ArrayList<>();
        // text and code are paired by index, so the code array must be at least as long as the
        // text array.
        String[] text = getResources().getStringArray(R.array.tagText);
        String[] code = getResources().getStringArray(R.array.tagCode);
        for (int i = 0; i < text.length; i++) {
            tagEntities.add(new TagEntity(text[i], code[i]));
        }
        // The order here sets each view's index in addCommonTag, where indices 0 to 4 get the big
        // style; removeTag uses the index in tagEntities instead, so both orders need to agree for
        // a deselected tag to regain its own style.
        allView = new ArrayList<>();
        allView.add(playTxt);
        allView.add(delicacyTxt);
        allView.add(accommodationTxt);
        allView.add(shopTxt);
        allView.add(nightTxt);
        allView.add(naturalTxt);
        allView.add(islandTxt);
        allView.add(drivingTxt);
        allView.add(historyTxt);
        allView.add(townTxt);
        allView.add(folkloreTxt);
        allView.add(photographTxt);
        allView.add(exploreTxt);
        allView.add(honeymoonTxt);
        allView.add(exerciseTxt);
        allView.add(divingTxt);
        allView.add(museumTxt);
        allView.add(parkTxt);
        allView.add(skiingTxt);
        allView.add(snacksTxt);
        allView.add(mustTxt);
        allView.add(dishTxt);
        allView.add(recommendTxt);
        allView.add(hotelTxt);
        allView.add(farmyardTxt);
        allView.add(hostelTxt);
        allView.add(youthTxt);
        allView.add(specialtyTxt);
        allView.add(brandTxt);
        allView.add(centerTxt);
        allView.add(discountTxt);
        allView.add(scapeTxt);
        allView.add(marketTxt);
        allView.add(supperTxt);
        allView.add(showTxt);
        // Every fixed tag shares the activity's onClick.
        for (TextView view : allView) {
            view.setOnClickListener(this);
        }
    }

    /**
     * add param to view
     */
    private void initParams() {
        // The caller must supply the tagSelect list; the for-each below has no null check.
        ArrayList<TagEntity> data = getIntent().getParcelableArrayListExtra("tagSelect");
        // Created before the loop because both add paths append to it.
        checkBean = new ArrayList<>();
        // Each incoming tag is replayed by text: fixed tags are highlighted again, others pass
        // through the sensitive-word check again before they reappear.
        for (TagEntity tag : data) {
            if (!addCommonTag(tag.getText())) {
                addCustomTag(tag.getText());
            }
        }

    }

    /**
     * tag is essential or not
     *
     * @param tagText tag string
     * @return true for essential tag
     */
    private boolean removeTag(String tagText) {
        // Returns whether the tag sits in the first five positions of tagEntities, which selects
        // the big unselected style; text with no fixed tag returns false and removes nothing.
        boolean flag = false;
        for (int i = 0; i < tagEntities.size(); i++) {
            if (!tagText.equals(tagEntities.get(i).getText())) {
                continue;
            }
            if (i < 5) {
                flag = true;
            }
            // Removal relies on equals and matches because addCommonTag put this same instance
            // from tagEntities into checkBean.
            checkBean.remove(tagEntities.get(i));
            break;
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        if (!(v instanceof TextView)) {
            return;
        }
        final String tagText = ((TextView) v).getText().toString();
        // Text already in selectList means the tap deselects; this branch runs before the limit
        // check, so with three tags selected a selected tag can still be removed.
        for (int i = 0; i < selectList.size(); i++) {
            if (!selectList.get(i).getText().toString().equals(tagText)) {
                continue;
            }
            clearStyle(removeTag(tagText), selectList.get(i));
            selectList.remove(i);
            // Removes the chip whose data matches; returning right after removeView avoids reading
            // shifted child indices.
            for (int j = 0; j < addView.getChildCount(); j++) {
                if (!(addView.getChildAt(j) instanceof TagView)) {
                    continue;
                }
                if (tagText.equals(((TagView) addView.getChildAt(j)).getData())) {
                    addView.removeView(addView.getChildAt(j));
                    if (addView.getChildCount() == 0) {
                        addView.setVisibility(View.GONE);
                    }
                    return;
                }
            }
            return;
        }
        // An unselected tap at the limit shows the limit dialog and adds nothing.
        if (moreRequire()) {
            return;
        }
        addCommonTag(tagText);
    }

    /**
     * add common tag
     *
     * @param tagText tag string
     * @return true for common tag
     */
    private boolean addCommonTag(final String tagText) {
        boolean flag = false;
        // Looks the text up among the fixed-tag views; the first match wins.
        for (int i = 0; i < allView.size(); i++) {
            if (allView.get(i).getText().toString().equals(tagText)) {
                if (i < 5) {
                    checkStyle(true, allView.get(i));
                } else {
                    checkStyle(false, allView.get(i));
                }
                selectList.add(allView.get(i));
                // The entity is taken from tagEntities by text, so checkBean holds the same
                // instance that removeTag later removes.
                for (TagEntity tag : tagEntities) {
                    if (tag.getText().equals(tagText)) {
                        checkBean.add(tag);
                        break;
                    }
                }
                if (addView.getVisibility() == View.GONE) {
                    addView.setVisibility(View.VISIBLE);
                }
                TagView tagView = new TagView(SelectTagActivity.this, tagText);
                // The chip undoes the whole selection: it removes itself, then the highlight and
                // entity through removeCommonView.
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addView.removeView(view);
                        removeCommonView(tagText);
                        if (addView.getChildCount() == 0) {
                            addView.setVisibility(View.GONE);
                        }
                    }
                });
                addView.addView(tagView);
                flag = true;
                break;
            }
        }
        // False means no fixed tag has this text and nothing was changed.
        return flag;
    }

    /**
     * remove common tag
     *
     * @param tagText tag string
     */
    private void removeCommonView(String tagText) {
        // The break right after remove keeps the for-each from touching its iterator once the list
        // has changed.
        for (TextView tv : selectList) {
            if (tv.getText().equals(tagText)) {
                clearStyle(removeTag(tagText), tv);
                selectList.remove(tv);
                break;
            }
        }
    }

    /**
     * Selected style setting
     *
     * @param flag tag is essential or not
     * @param txt  TextView tag
     */
    private void checkStyle(boolean flag, TextView txt) {
        // Selected tags use white text on a checked background, big or small according to flag.
        txt.setTextColor(getResources().getColor(R.color.color_ffffff));
        if (flag) {
            txt.setBackground(getResources().getDrawable(R.drawable.shape_tag_big_check_bg));
        } else {
            txt.setBackground(getResources().getDrawable(R.drawable.shape_tag_small_check_bg));
        }
    }

    /**
     * Style setting is not selected
     *
     * @param flag tag is essential or not
     * @param txt  TextView tag
     */
    private void clearStyle(boolean flag, TextView txt) {
        // Restores the unselected text color and the big or small plain background chosen by flag.
        txt.setTextColor(getResources().getColor(R.color.color_0fb0f5));
        if (flag) {
            txt.setBackground(getResources().getDrawable(R.drawable.shape_tag_big_bg));
        } else {
            txt.setBackground(getResources().getDrawable(R.drawable.shape_tag_small_bg));
        }
    }
}
