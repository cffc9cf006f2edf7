/*
 * Lays out a fixed grid of eighteen colored tiles in a RelativeLayout, sized so four columns fill
 * the screen width. Every constructor runs initLayout, which creates the tiles, sets their text,
 * background color and image, then computes the tile size and gap from the display and adds each
 * tile with its position rules. Positions use the computed sizes, and every step dereferences the
 * tile fields that initBtn sets, so that order must hold.
 */
package com.drasatro.merchant.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.drasatro.merchant.R;

public class Magnet extends RelativeLayout {

    /**
     * Used for resources and, in calBtnMinSize, cast to Activity to read the display size.
     */
    private Context context;

    // top
    private MagnetItem localBtn;
    private MagnetItem situationBtn;
    private MagnetItem projectBtn;
    private MagnetItem displayBtn;
    private MagnetItem investmentBtn;

    // middle
    private MagnetItem investorBtn;
    /**
     * Row placement comes from setBtnPosition, not from these field groups: recordingBtn, for one,
     * starts the third grid row.
     */
    private MagnetItem recordingBtn;
    private MagnetItem travelBtn;
    private MagnetItem parkBtn;
    private MagnetItem conferenceBtn;

    // bottom
    private MagnetItem cardBtn;
    private MagnetItem noteBtn;
    private MagnetItem intentionBtn;
    private MagnetItem cameraBtn;

    // stand
    private MagnetItem torchBtn;
    private MagnetItem moreBtn;
    private MagnetItem baiduBtn;
    private MagnetItem dianpingBtn;

    // size and position
    private int btnMargin;
    /**
     * Side of a one-cell tile in pixels, set by calBtnMinSize from the screen width; zero until
     * then.
     */
    private int btnMinSize;
    /**
     * Gap between tiles in density-independent pixels, turned into the pixel value btnMargin by
     * calBtnMinSize.
     */
    private int dpOfMargin = 6;

    public Magnet(Context context) {
        super(context);
        this.context = context;
        // initLayout reads the context field, so it is stored first; all three constructors do the
        // same, giving identical tiles whether the view is inflated or built in code.
        initLayout();
    }

    public Magnet(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public Magnet(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initLayout();
    }

    /**
     * Creates all eighteen tiles; the setters below dereference these fields, and no tile is
     * attached to the layout until setBtnPosition.
     */
    protected void initBtn() {
        situationBtn = new MagnetItem(context);
        displayBtn = new MagnetItem(context);
        projectBtn = new MagnetItem(context);
        investmentBtn = new MagnetItem(context);
        localBtn = new MagnetItem(context);

        investorBtn = new MagnetItem(context);
        travelBtn = new MagnetItem(context);
        parkBtn = new MagnetItem(context);
        conferenceBtn = new MagnetItem(context);

        recordingBtn = new MagnetItem(context);
        noteBtn = new MagnetItem(context);
        cardBtn = new MagnetItem(context);

        moreBtn = new MagnetItem(context);
        intentionBtn = new MagnetItem(context);
        cameraBtn = new MagnetItem(context);

        torchBtn = new MagnetItem(context);
        baiduBtn = new MagnetItem(context);
        dianpingBtn = new MagnetItem(context);
    }

    protected void setBtnText() {
        // Labels come from string resources; only localBtn, the double-size tile, gets an explicit
        // text size.
        Resources resources = context.getResources();
        situationBtn.setText(resources.getString(R.string.situation_activity_title));
        displayBtn.setText(resources.getString(R.string.park_news_detail_activity_title));
        projectBtn.setText(resources.getString(R.string.project_list_activity_title));
        investmentBtn.setText(resources.getString(R.string.investment_list_activity_title));
        localBtn.setText(resources.getString(R.string.local_list_activity_title));
        localBtn.setTextSize(20);

        investorBtn.setText(resources.getString(R.string.investor_list_activity_title));
        travelBtn.setText(resources.getString(R.string.travel_list_activity_title));
        parkBtn.setText(resources.getString(R.string.other_park_news_list_activity_title));
        conferenceBtn.setText(resources.getString(R.string.conference_list_activity_title));

        recordingBtn.setText(resources.getString(R.string.recording_btn_text));
        noteBtn.setText(resources.getString(R.string.note_btn_text));
        cardBtn.setText(resources.getString(R.string.card_btn_text));

        moreBtn.setText(resources.getString(R.string.more_activity_title));
        intentionBtn.setText(resources.getString(R.string.activity_invest_intent_entry));
        cameraBtn.setText(resources.getString(R.string.camera_btn_text));

        torchBtn.setText(resources.getString(R.string.torch_btn_text));
        baiduBtn.setText(resources.getString(R.string.baidu_btn_text));
        dianpingBtn.setText(resources.getString(R.string.dianping_btn_text));
    }

    protected void setBtnColor() {
        // Color.rgb packs each color as a fully opaque int; six colors repeat across the grid.
        situationBtn.setBackground(Color.rgb(76, 176, 130));
        displayBtn.setBackground(Color.rgb(234, 79, 84));
        projectBtn.setBackground(Color.rgb(54, 163, 219));
        investmentBtn.setBackground(Color.rgb(244, 157, 70));
        localBtn.setBackground(Color.rgb(47, 91, 165));

        investorBtn.setBackground(Color.rgb(54, 163, 219));
        travelBtn.setBackground(Color.rgb(244, 157, 70));
        parkBtn.setBackground(Color.rgb(47, 91, 165));
        conferenceBtn.setBackground(Color.rgb(234, 79, 84));

        recordingBtn.setBackground(Color.rgb(102, 102, 102));
        noteBtn.setBackground(Color.rgb(54, 163, 219));
        cardBtn.setBackground(Color.rgb(76, 176, 130));

        moreBtn.setBackground(Color.rgb(158, 186, 198));
        intentionBtn.setBackground(Color.rgb(76, 176, 130));
        cameraBtn.setBackground(Color.rgb(102, 102, 102));

        torchBtn.setBackground(Color.rgb(47, 91, 165));
        baiduBtn.setBackground(Color.rgb(234, 79, 84));
        dianpingBtn.setBackground(Color.rgb(244, 157, 70));
    }

    protected void setBtnImage() {
        situationBtn.setImage(R.drawable.main_activity_situation_btn);
        displayBtn.setImage(R.drawable.main_activity_display_btn);
        projectBtn.setImage(R.drawable.main_activity_project_btn);
        investmentBtn.setImage(R.drawable.main_activity_investment_btn);
        localBtn.setImage(R.drawable.main_activity_local_btn);

        investorBtn.setImage(R.drawable.main_activity_investor_btn);
        travelBtn.setImage(R.drawable.main_activity_travel_btn);
        parkBtn.setImage(R.drawable.main_activity_domain_btn);
        conferenceBtn.setImage(R.drawable.main_activity_conference_btn);

        recordingBtn.setImage(R.drawable.main_activity_recording_btn);
        noteBtn.setImage(R.drawable.main_activity_schedule_btn);
        cardBtn.setImage(R.drawable.main_activity_card_btn);

        moreBtn.setImage(R.drawable.main_activity_more_btn);
        intentionBtn.setImage(R.drawable.main_activity_intention_btn);
        cameraBtn.setImage(R.drawable.main_activity_camera_btn);

        torchBtn.setImage(R.drawable.main_activity_torch_btn);
        baiduBtn.setImage(R.drawable.main_activity_baidu_btn);
        dianpingBtn.setImage(R.drawable.main_activity_dianping_btn);
    }

    /**
     * Builds a four-column grid: a two-by-two localBtn at top left with four one-cell tiles on its
     * right, a full-width investorBtn row, then three rows of four one-cell tiles. In each row the
     * first tile aligns to the parent's left, the last to its right, and the middle two chain off
     * those with RIGHT_OF or LEFT_OF. Rules may name tiles added later because RelativeLayout
     * resolves ids while measuring, so every setId has to run before the first layout pass.
     */
    protected void setBtnPosition() {
        // local btn
        LayoutParams localBtnParams = new LayoutParams(
                btnMinSize * 2 + btnMargin,
                btnMinSize * 2 + btnMargin);
        // Side is two cells plus one gap, so it spans two columns and two rows; with a 247 px cell
        // and an 18 px gap it is 512 px square.
        localBtnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        localBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The top margin pushes the whole grid one gap below the parent's top edge, since every
        // other row hangs from this tile.
        localBtnParams.setMargins(0, btnMargin, 0, 0);
        localBtn.setId(R.id.localBtn);
        addView(localBtn, localBtnParams);
        // situation btn
        LayoutParams situationBtnParams = new LayoutParams(
                btnMinSize,
                btnMinSize);
        // ALIGN_TOP ties this tile to the big tile's top edge, and LEFT_OF puts it one gap left of
        // projectBtn because RelativeLayout adds the anchor's left margin to the spacing.
        situationBtnParams.addRule(RelativeLayout.ALIGN_TOP, R.id.localBtn);
        situationBtnParams.addRule(RelativeLayout.LEFT_OF, R.id.projectBtn);
        situationBtnParams.setMargins(btnMargin, 0, 0, 0);
        situationBtn.setId(R.id.situationBtn);
        addView(situationBtn, situationBtnParams);
        // project btn
        LayoutParams projectBtnParams = new LayoutParams(
                btnMinSize,
                btnMinSize);
        projectBtnParams.addRule(RelativeLayout.ALIGN_TOP, R.id.localBtn);
        projectBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        projectBtnParams.setMargins(btnMargin, 0, 0, 0);
        projectBtn.setId(R.id.projectBtn);
        addView(projectBtn, projectBtnParams);
        // display btn
        LayoutParams displayBtnParams = new LayoutParams(
                btnMinSize,
                btnMinSize);
        // ALIGN_BOTTOM sets this pair flush with the big tile's bottom; both pairs are one cell
        // tall and the big tile is two cells plus a gap, so one gap separates the upper and lower
        // pairs.
        displayBtnParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.localBtn);
        displayBtnParams.addRule(RelativeLayout.LEFT_OF, R.id.investmentBtn);
        displayBtnParams.setMargins(btnMargin, 0, 0, 0);
        displayBtn.setId(R.id.displayBtn);
        addView(displayBtn, displayBtnParams);
        // investment btn
        LayoutParams investmentBtnParams = new LayoutParams(
                btnMinSize,
                btnMinSize);
        investmentBtnParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.localBtn);
        investmentBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        investmentBtnParams.setMargins(btnMargin, 0, 0, 0);
        investmentBtn.setId(R.id.investmentBtn);
        addView(investmentBtn, investmentBtnParams);

        // investor btn
        LayoutParams investorBtnParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                btnMinSize);
        // Full width and one cell tall, one gap below the big tile.
        investorBtnParams.addRule(RelativeLayout.BELOW, R.id.localBtn);
        investorBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        investorBtnParams.setMargins(0, btnMargin, 0, 0);
        investorBtn.setId(R.id.investorBtn);
        addView(investorBtn, investorBtnParams);

        // recording btn
        LayoutParams recordingBtnParams = new LayoutParams(
                btnMinSize,
                btnMinSize);
        // recordingBtn is the anchor for the next row, so moving it moves the card row as well.
        recordingBtnParams.addRule(RelativeLayout.BELOW, R.id.investorBtn);
        recordingBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        recordingBtnParams.setMargins(0, btnMargin, 0, 0);
        recordingBtn.setId(R.id.recordingBtn);
        addView(recordingBtn, recordingBtnParams);

        // travel btn
        LayoutParams travelBtnParams = new LayoutParams(
                btnMinSize,
                btnMinSize);
        // RIGHT_OF plus this tile's own left margin places it one gap right of recordingBtn, in
        // column two.
        travelBtnParams.addRule(RelativeLayout.BELOW, R.id.investorBtn);
        travelBtnParams.addRule(RelativeLayout.RIGHT_OF, R.id.recordingBtn);
        travelBtnParams.setMargins(btnMargin, btnMargin, 0, 0);
        travelBtn.setId(R.id.travelBtn);
        addView(travelBtn, travelBtnParams);

        // park btn
        LayoutParams parkBtnParams = new LayoutParams(
                btnMinSize,
                btnMinSize);
        parkBtnParams.addRule(RelativeLayout.BELOW, R.id.investorBtn);
        // Sits one gap left of conferenceBtn in column four, taking column three; columns two and
        // three are placed from opposite sides, so any width left over after four cells and their
        // gaps ends up between them.
        parkBtnParams.addRule(RelativeLayout.LEFT_OF, R.id.conferenceBtn);
        parkBtnParams.setMargins(btnMargin, btnMargin, 0, 0);
        parkBtn.setId(R.id.parkBtn);
        addView(parkBtn, parkBtnParams);

        // conference btn
        LayoutParams conferenceBtnParams = new LayoutParams(
                btnMinSize,
                btnMinSize);
        conferenceBtnParams.addRule(RelativeLayout.BELOW, R.id.investorBtn);
        conferenceBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        conferenceBtnParams.setMargins(btnMargin, btnMargin, 0, 0);
        conferenceBtn.setId(R.id.conferenceBtn);
        addView(conferenceBtn, conferenceBtnParams);

        // card btn
        LayoutParams cardBtnParams = new LayoutParams(
                btnMinSize,
                btnMinSize);
        // This row hangs below recordingBtn and the last row below noteBtn; both anchors are one
        // cell tall, so all four tiles in each row line up.
        cardBtnParams.addRule(RelativeLayout.BELOW, R.id.recordingBtn);
        cardBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        cardBtnParams.setMargins(0, btnMargin, 0, btnMargin * 2);
        cardBtn.setId(R.id.cardBtn);
        addView(cardBtn, cardBtnParams);

        // note btn
        LayoutParams noteBtnParams = new LayoutParams(
                btnMinSize,
                btnMinSize);
        noteBtnParams.addRule(RelativeLayout.BELOW, R.id.recordingBtn);
        noteBtnParams.addRule(RelativeLayout.RIGHT_OF, R.id.cardBtn);
        noteBtnParams.setMargins(btnMargin, btnMargin, 0, 0);
        noteBtn.setId(R.id.noteBtn);
        addView(noteBtn, noteBtnParams);

        // intention btn
        LayoutParams intentionBtnParams = new LayoutParams(
                btnMinSize,
                btnMinSize);
        intentionBtnParams.addRule(RelativeLayout.BELOW, R.id.recordingBtn);
        // Anchored to moreBtn in the next row; moreBtn and cameraBtn both align right with the
        // same width, so this lands in column three of this row.
        intentionBtnParams.addRule(RelativeLayout.LEFT_OF, R.id.moreBtn);
        intentionBtnParams.setMargins(btnMargin, btnMargin, 0, 0);
        intentionBtn.setId(R.id.intentionBtn);
        addView(intentionBtn, intentionBtnParams);

        // camera btn
        LayoutParams cameraBtnParams = new LayoutParams(
                btnMinSize,
                btnMinSize);
        cameraBtnParams.addRule(RelativeLayout.BELOW, R.id.recordingBtn);
        cameraBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cameraBtnParams.setMargins(btnMargin, btnMargin, 0, 0);
        cameraBtn.setId(R.id.cameraBtn);
        addView(cameraBtn, cameraBtnParams);

        // torch btn
        LayoutParams torchBtnParams = new LayoutParams(
                btnMinSize,
                btnMinSize);
        torchBtnParams.addRule(RelativeLayout.BELOW, R.id.noteBtn);
        torchBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The doubled bottom margin leaves two gaps under the last row, which counts toward the
        // layout's height when it wraps its content.
        torchBtnParams.setMargins(0, btnMargin, 0, btnMargin * 2);
        torchBtn.setId(R.id.torchBtn);
        addView(torchBtn, torchBtnParams);

        // baidu btn
        LayoutParams baiduBtnParams = new LayoutParams(
                btnMinSize,
                btnMinSize);
        baiduBtnParams.addRule(RelativeLayout.BELOW, R.id.noteBtn);
        baiduBtnParams.addRule(RelativeLayout.RIGHT_OF, R.id.torchBtn);
        baiduBtnParams.setMargins(btnMargin, btnMargin, 0, 0);
        baiduBtn.setId(R.id.baiduBtn);
        addView(baiduBtn, baiduBtnParams);

        // dianping btn
        LayoutParams dianpingBtnParams = new LayoutParams(
                btnMinSize,
                btnMinSize);
        dianpingBtnParams.addRule(RelativeLayout.BELOW, R.id.noteBtn);
        // Same anchor as intentionBtn, so this tile also takes column three.
        dianpingBtnParams.addRule(RelativeLayout.LEFT_OF, R.id.moreBtn);
        dianpingBtnParams.setMargins(btnMargin, btnMargin, 0, 0);
        dianpingBtn.setId(R.id.dianpingBtn);
        addView(dianpingBtn, dianpingBtnParams);

        // more btn
        LayoutParams moreBtnParams = new LayoutParams(
                btnMinSize,
                btnMinSize);
        moreBtnParams.addRule(RelativeLayout.BELOW, R.id.noteBtn);
        // moreBtn is the right-hand anchor for column three in two rows, so changing its width or
        // alignment also moves intentionBtn.
        moreBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        moreBtnParams.setMargins(btnMargin, btnMargin, 0, 0);
        moreBtn.setId(R.id.moreBtn);
        addView(moreBtn, moreBtnParams);
    }

    /**
     * Reads the screen width from the Activity's window, so context must be an Activity or the
     * cast fails. The gap converts dp to px rounded to the nearest pixel, and the cell is the
     * width less five gaps, split four ways with integer division. Example: 1080 px at density 3
     * gives a gap of (int)(6*3+0.5)=18 and a cell of (1080-90)/4=247, dropping the half pixel.
     */
    protected void calBtnMinSize() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        float scale = context.getResources().getDisplayMetrics().density;
        btnMargin = (int) (dpOfMargin * scale + 0.5f);
        btnMinSize = (dm.widthPixels - btnMargin * 5) / 4;
    }

    /**
     * initBtn must come first because every later step uses the tiles, and calBtnMinSize must
     * precede setBtnPosition, or every LayoutParams would be built with zero size.
     */
    protected void initLayout() {
        initBtn();
        setBtnText();
        setBtnColor();
        setBtnImage();
        calBtnMinSize();
        setBtnPosition();
    }

}
