package com.quadalor.activity.recommend;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;
import com.sangdh.R;

import java.util.ArrayList;

/**
 * 选择联系人. Three uses, by extra:
 * "INVITECONTACT" (KcMsgInviteActivity, for a result): confirm returns "SELECTCONTACTLIST";
 * "REDPACKCONTACT" (red-packet share, with "number" people at most and "balance"): send opens
 * KcMsgInviteActivity in red-packet mode;
 * neither: the contacts can be deleted or collected as common contacts.
 * "SELCONTACTDATALIST" preselects contacts. The search field takes digits from the panel below.
 */
public class KcContactsSelectActivity extends KcBaseActivity implements AdapterView.OnItemClickListener {

    /** Sent to mBaseHandler when contacts were deleted or collected. */
    public static final int MSG_CONTACTS_CHANGED = 130;

    static View letterOverlay;
    static View keyboardPanel;

    final String[] indexLetters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    final int[] indexLetterIds = new int[indexLetters.length];
    int selectedLetterId = -100;
    String currentLetter = "";
    int scrollState = 0;

    Handler handler;
    ArrayList selectedContacts = new ArrayList();
    private ArrayList shownContacts = new ArrayList();
    ContactsSelectAdapter contactAdapter;
    EditText searchInput;
    Button chooseAllButton;
    Button deleteButton;
    boolean showDeleteCount = false;
    View contactContainer;
    View floatingHeaderView;
    View progressView;
    float balance = 0;
    int maxCount = 0;
    private boolean redPacketMode = false;
    private ListView contactListView;
    private TextView countView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kc_contacts_select);
        initTitleNavBar();
        showLeftNavaBtn(R.drawable.title_back_jt);
        mTitleTextView.setText(R.string.contact_select_title);
        handler = new Handler(new ContactsSelectHandler(this));

        Intent intent = getIntent();
        redPacketMode = intent.getBooleanExtra("REDPACKCONTACT", false);
        boolean inviteMode = intent.getBooleanExtra("INVITECONTACT", false);
        maxCount = intent.getIntExtra("number", 0);
        balance = intent.getFloatExtra("balance", 0);
        ArrayList preselected = intent.getParcelableArrayListExtra("SELCONTACTDATALIST");
        if (preselected != null) {
            selectedContacts.addAll(preselected);
        }

        searchInput = (EditText) findViewById(R.id.contact_search_input);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnTouchListener(new ContactsTouchListener(this));
        View clearSearch = findViewById(R.id.contact_search_clear);
        clearSearch.setOnClickListener(new ClearSearchClickListener(this));
        clearSearch.setOnLongClickListener(new ClearSearchLongClickListener(this));

        contactListView = (ListView) findViewById(R.id.contact_select_list);
        countView = new TextView(this);
        contactListView.addHeaderView(countView, null, false);
        contactAdapter = new ContactsSelectAdapter(this);
        contactListView.setOnItemClickListener(this);
        contactListView.setOnScrollListener(new ContactsScrollListener(this));
        floatingHeaderView = findViewById(R.id.contact_floating_header);
        letterOverlay = findViewById(R.id.contact_letter_overlay);
        progressView = letterOverlay;

        LinearLayout letterBar = (LinearLayout) findViewById(R.id.contact_letter_bar);
        for (int i = 0; i < indexLetters.length; i++) {
            TextView letter = new TextView(this);
            indexLetterIds[i] = View.generateViewId();
            letter.setId(indexLetterIds[i]);
            letter.setText(indexLetters[i]);
            letter.setGravity(Gravity.CENTER);
            letter.setTextColor(getResources().getColor(R.color.Black));
            letterBar.addView(letter, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        contactContainer = letterBar;
        letterBar.setOnTouchListener(new ChildHitTouchListener(this, indexLetters.length));

        keyboardPanel = findViewById(R.id.contact_keyboard_panel);
        View.OnClickListener digitListener = new DigitKeyClickListener(this);
        int[] digitIds = {R.id.DigitOneButton, R.id.DigitTwoButton, R.id.DigitThreeButton, R.id.DigitFourButton,
                R.id.DigitFiveButton, R.id.DigitSixButton, R.id.DigitSevenButton, R.id.DigitEightButton,
                R.id.DigitNineButton, R.id.DigitZeroButton, R.id.DigitDeleteButton};
        for (int id : digitIds) {
            findViewById(id).setOnClickListener(digitListener);
        }
        findViewById(R.id.contact_keyboard_hide).setOnClickListener(new HideKeyboardPanelClickListener(this));

        chooseAllButton = (Button) findViewById(R.id.contact_select_all);
        chooseAllButton.setTag("yes");
        chooseAllButton.setOnClickListener(new ChooseAllClickListener(this));
        deleteButton = (Button) findViewById(R.id.contact_select_delete);
        Button collectButton = (Button) findViewById(R.id.contact_select_collect);
        Button confirmButton = (Button) findViewById(R.id.contact_select_confirm);
        Button clearButton = (Button) findViewById(R.id.contact_select_clear);
        if (redPacketMode) {
            chooseAllButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            collectButton.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            confirmButton.setText(R.string.contact_send);
            confirmButton.setOnClickListener(new SendInviteClickListener(this));
        } else if (inviteMode) {
            deleteButton.setVisibility(View.GONE);
            collectButton.setVisibility(View.GONE);
            confirmButton.setOnClickListener(new ConfirmSelectClickListener(this));
            clearButton.setOnClickListener(new ClearSelectClickListener(this));
        } else {
            showDeleteCount = true;
            confirmButton.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            deleteButton.setText(getString(R.string.contact_delete) + "(" + selectedContacts.size() + ")");
            deleteButton.setOnClickListener(new DeleteClickListener(this));
            collectButton.setOnClickListener(new CollectClickListener(this));
        }
        new ContactsLoaderTask(this).execute();
        KcApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the statics are shared by all instances: point them back at this screen's views
        letterOverlay = progressView;
        keyboardPanel = findViewById(R.id.contact_keyboard_panel);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (letterOverlay == progressView) {
            letterOverlay = null;
        }
        if (keyboardPanel == findViewById(R.id.contact_keyboard_panel)) {
            keyboardPanel = null;
        }
        super.onDestroy();
    }

    /**
     * The shown rows: the contacts whose name, number or sort key holds the search text (all when
     * it is empty).
     */
    final void refreshContacts() {
        String text = searchInput.getText().toString().trim().toLowerCase();
        shownContacts = new ArrayList();
        for (Object o : KcCoreService.CONTACTLIST) {
            KcContactItem item = (KcContactItem) o;
            if (text.length() == 0 || contains(item.displayName, text) || contains(item.phoneNumber, text)
                    || contains(item.sortKey, text)) {
                shownContacts.add(item);
            }
        }
    }

    private static boolean contains(String value, String text) {
        return value != null && value.toLowerCase().contains(text);
    }

    final void showContacts() {
        countView.setText(getString(R.string.contact_select_count, shownContacts.size()));
        contactAdapter.setContacts(shownContacts);
        contactListView.setAdapter(contactAdapter);
    }

    final void searchContacts(String text) {
        refreshContacts();
        showContacts();
    }

    /**
     * A key code from the digit panel (KEYCODE_0 to KEYCODE_9, or KEYCODE_DEL) types into the end
     * of the search field.
     */
    final void pressDigit(int keyCode) {
        Editable text = searchInput.getText();
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (text.length() > 0) {
                text.delete(text.length() - 1, text.length());
            }
        } else {
            text.append((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
        }
        searchInput.setSelection(text.length());
    }

    /**
     * A letter of the index bar was touched: the list jumps to the first shown contact under it,
     * and the letter shows in the middle for a moment.
     */
    final void toutchChildView(View child) {
        String letter = ((TextView) child).getText().toString();
        ((TextView) letterOverlay).setText(letter);
        letterOverlay.setVisibility(View.VISIBLE);
        for (int i = 0; i < shownContacts.size(); i++) {
            String sortKey = ((KcContactItem) shownContacts.get(i)).sortKey;
            if ("#".equals(letter) || (sortKey != null && sortKey.toUpperCase().startsWith(letter))) {
                contactListView.setSelection(i + contactListView.getHeaderViewsCount());
                break;
            }
        }
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new HideProgressRunnable(this), 800);
    }

    final void showConfirmDialog(String title, String message, DialogInterface.OnClickListener okListener) {
        showYesNoDialog(title, message, okListener, null);
    }

    final int indexOfSelected(KcContactItem item) {
        for (int i = 0; i < selectedContacts.size(); i++) {
            KcContactItem selected = (KcContactItem) selectedContacts.get(i);
            if (selected.contactId == item.contactId && same(selected.phoneNumber, item.phoneNumber)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * A row toggles its contact in the selection; in red-packet mode at most "number" contacts.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        KcContactItem item = (KcContactItem) parent.getItemAtPosition(position);
        int index = indexOfSelected(item);
        if (index >= 0) {
            selectedContacts.remove(index);
        } else if (redPacketMode && selectedContacts.size() >= maxCount) {
            mToast.show(getString(R.string.contact_select_max, maxCount), Toast.LENGTH_SHORT);
            return;
        } else {
            selectedContacts.add(item);
        }
        if (showDeleteCount) {
            deleteButton.setText(getString(R.string.contact_delete) + "(" + selectedContacts.size() + ")");
        }
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    protected void handleBaseMessage(Message msg) {
        super.handleBaseMessage(msg);
        if (msg.what == MSG_CONTACTS_CHANGED) {
            dismissProgressDialog();
            selectedContacts.clear();
            if (showDeleteCount) {
                deleteButton.setText(getString(R.string.contact_delete) + "(0)");
            }
            refreshContacts();
            showContacts();
        }
    }
}
