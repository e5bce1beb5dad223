/*
 * Drives a three-panel setup popup: a count panel for how many humans and bots will play, a name
 * panel for each human's name and color, and a summary panel. Only one panel shows at a time, and
 * each Next press in onClick moves to the next one. Humans go into playerMap keyed by color, and
 * bots are added under keys made of the color plus "_bot". The start button hands the final map to
 * the hosting GameActivity. Tag-based listeners record the tapped count or color into fields that
 * the Next handlers read.
 */
package com.pelvidor.gamer.ludomaster.customview;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvidor.gamer.ludomaster.GameActivity;
import com.pelvidor.gamer.ludomaster.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles the Next and Start buttons itself; the count and color options use the separate
 * listeners below.
 */
public class PlayerInfoPopupView implements View.OnClickListener {

    public static final String RED = "red";
    public static final String BLUE = "blue";
    public static final String GREEN = "green";
    public static final String YELLOW = "yellow";

    public static final String RED_BOT = "red_bot";
    public static final String BLUE_BOT = "blue_bot";
    public static final String GREEN_BOT = "green_bot";
    public static final String YELLOW_BOT = "yellow_bot";

    /**
     * Order matters: index i pairs with the view tagged color_tv_i. Both getFirstColor and
     * getRemainingColor hand out free colors in this order.
     */
    public final ArrayList<String> playerColorSpinnerArray = new ArrayList<String>(){

        {
            add(RED);
            add(BLUE);
            add(GREEN);
            add(YELLOW);
        }};

    View view;
    CardView totalPlayerLay;
    CardView infoPlayerLay;
    CardView detailsPlayerLay;

    /**
     * Maps a color key to a display name. It holds humans only until the summary panel replaces it
     * with a copy that also holds bots.
     */
    HashMap<String,String> playerMap;
    private final boolean showBotOption;
    private int selectPlayerCount;
    /**
     * Index of the human whose name is being asked for, 0 to 3; it picks the hint shown.
     */
    private int currentStage;
    /**
     * Empty means no color has been tapped for the current human.
     */
    private String currentColor = "";
    Context context;
    EditText nameEt;
    private int botPlayerCount;

    /**
     * The popup starts hidden until showDialog is called. Its context must be a GameActivity,
     * since the start button casts it.
     */
    public PlayerInfoPopupView(Context context, boolean showBotOption){

        this.context = context;
        this.showBotOption =showBotOption;
        view = View.inflate(context,R.layout.player_info_layout,null);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(rl);
        initialize();
        view.setVisibility(View.GONE);
    }


    private void initialize() {

        // Count options are tagged 0 to 4 for both humans and bots, but only four color options
        // exist, hence the i<4 guard.
        for(int i=0;i<5;i++){
            view.findViewWithTag("com_tv_"+i).setOnClickListener(listenerCom);
            view.findViewWithTag("com_tv_"+i).setSelected(false);

            view.findViewWithTag("human_tv_"+i).setOnClickListener(listenerHum);
            view.findViewWithTag("human_tv_"+i).setSelected(false);

            if(i<4){
                view.findViewWithTag("color_tv_"+i).setOnClickListener(listenerColor);
                view.findViewWithTag("color_tv_"+i).setSelected(false);
                view.findViewWithTag("color_tv_"+i).setVisibility(View.VISIBLE);
            }
        }

        nameEt = (EditText)view.findViewById(R.id.player_name_et);

        totalPlayerLay = (CardView) view.findViewById(R.id.player_count_lay);
        infoPlayerLay = (CardView) view.findViewById(R.id.player_info_lay);
        detailsPlayerLay = (CardView) view.findViewById(R.id.players_detail_lay);


        view.findViewById(R.id.next_name_bt).setOnClickListener(this);
        view.findViewById(R.id.next_total_bt).setOnClickListener(this);
        view.findViewById(R.id.start_bt_v).setOnClickListener(this);
    }


    private void initializeFromStart() {

        // Every showDialog call starts from an empty map and zero counts, so a reopened popup
        // keeps nothing from the last run.
        playerMap = new HashMap<>();

        totalPlayerLay.setVisibility(View.VISIBLE);
        infoPlayerLay.setVisibility(View.GONE);
        detailsPlayerLay.setVisibility(View.GONE);

        for(int i=0;i<5;i++){

            view.findViewWithTag("com_tv_"+i).setSelected(false);
            view.findViewWithTag("human_tv_"+i).setSelected(false);
        }

        selectPlayerCount=0;
        botPlayerCount = 0;

        currentStage=0;
        currentColor="";

        view.findViewById(R.id.first_player_lay).setVisibility(View.GONE);
        view.findViewById(R.id.seccond_player_lay).setVisibility(View.GONE);
        view.findViewById(R.id.third_player_lay).setVisibility(View.GONE);
        view.findViewById(R.id.fourth_player_lay).setVisibility(View.GONE);

        // With bots disabled the bot row is hidden, botPlayerCount stays 0 and validateTotalCount
        // adds no bot.
        if(!showBotOption){
            view.findViewById(R.id.com_lay).setVisibility(View.GONE);
            view.findViewById(R.id.com_lay_tv).setVisibility(View.GONE);
        }
    }

    private void initializeForEditName(int stage) {

        ((EditText)view.findViewById(R.id.player_name_et)).setText("");
        // Stage 0 starts a fresh map and offers all colors; later stages offer only colors no
        // human has yet. A stage above 3 only clears the field and keeps the previous hint.
        switch (stage){
            case 0:
                playerMap = new HashMap<>();
                currentColor ="";
                ((EditText)view.findViewById(R.id.player_name_et)).setHint("First Player Name");
                showAllColor();

                break;
            case 1:
                ((EditText)view.findViewById(R.id.player_name_et)).setText("");
                ((EditText)view.findViewById(R.id.player_name_et)).setHint("Second Player Name");

                getColorModifiedArray();
                break;
            case 2:
                ((EditText)view.findViewById(R.id.player_name_et)).setText("");
                ((EditText)view.findViewById(R.id.player_name_et)).setHint("Third Player Name");

                getColorModifiedArray();
                break;
            case 3:
                ((EditText)view.findViewById(R.id.player_name_et)).setText("");
                ((EditText)view.findViewById(R.id.player_name_et)).setHint("Fourth Player Name");

                getColorModifiedArray();
                break;
        }

        totalPlayerLay.setVisibility(View.GONE);
        detailsPlayerLay.setVisibility(View.GONE);
        infoPlayerLay.setVisibility(View.VISIBLE);
    }

    private void showAllColor() {

        for(int i=0; i< 4;i++){

            view.findViewWithTag("color_tv_"+i).setSelected(false);
            view.findViewWithTag("color_tv_"+i).setVisibility(View.VISIBLE);
        }
    }

    private void initializeForPlayerDetails() {

        totalPlayerLay.setVisibility(View.GONE);
        detailsPlayerLay.setVisibility(View.VISIBLE);
        infoPlayerLay.setVisibility(View.GONE);

        // The right side runs before the assignment, so makePlayerNameArray and getRemainingColor
        // still see the human-only map. Afterwards the field holds humans and bots.
        playerMap = makePlayerNameArray();

        // Each color has one row. A human under a color wins over a bot under that color's bot
        // key.
        if(playerMap.containsKey(RED) || playerMap.containsKey(RED_BOT)) {

            view.findViewById(R.id.first_player_lay).setVisibility(View.VISIBLE);
            if(playerMap.containsKey(RED)) {
                ((TextView) view.findViewById(R.id.first_name)).setText(playerMap.get(RED));
                view.findViewById(R.id.r_player_ic).setBackgroundResource(R.drawable.red_player_ic);
            }else {
                ((TextView) view.findViewById(R.id.first_name)).setText(playerMap.get(RED_BOT));
                view.findViewById(R.id.r_player_ic).setBackgroundResource(R.drawable.red_bot);
            }

        }

        if(playerMap.containsKey(BLUE) || playerMap.containsKey(BLUE_BOT)) {

            view.findViewById(R.id.seccond_player_lay).setVisibility(View.VISIBLE);
            if(playerMap.containsKey(BLUE)) {
                ((TextView) view.findViewById(R.id.second_name)).setText(playerMap.get(BLUE));
                view.findViewById(R.id.b_player_ic).setBackgroundResource(R.drawable.blue_player_ic);
            }else {
                ((TextView) view.findViewById(R.id.second_name)).setText(playerMap.get(BLUE_BOT));
                view.findViewById(R.id.b_player_ic).setBackgroundResource(R.drawable.blue_bot);
            }

        }
        if(playerMap.containsKey(GREEN) || playerMap.containsKey(GREEN_BOT)) {

            view.findViewById(R.id.third_player_lay).setVisibility(View.VISIBLE);
            if(playerMap.containsKey(GREEN)) {
                ((TextView) view.findViewById(R.id.third_name)).setText(playerMap.get(GREEN));
                view.findViewById(R.id.g_player_ic).setBackgroundResource(R.drawable.green_player_ic);
            }else {
                ((TextView) view.findViewById(R.id.third_name)).setText(playerMap.get(GREEN_BOT));
                view.findViewById(R.id.g_player_ic).setBackgroundResource(R.drawable.green_bot);
            }

        }


        if(playerMap.containsKey(YELLOW) || playerMap.containsKey(YELLOW_BOT)) {

            view.findViewById(R.id.fourth_player_lay).setVisibility(View.VISIBLE);
            if(playerMap.containsKey(YELLOW)) {
                ((TextView) view.findViewById(R.id.fourth_name)).setText(playerMap.get(YELLOW));
                view.findViewById(R.id.y_player_ic).setBackgroundResource(R.drawable.yellow_player_ic);
            }else {
                ((TextView) view.findViewById(R.id.fourth_name)).setText(playerMap.get(YELLOW_BOT));
                view.findViewById(R.id.y_player_ic).setBackgroundResource(R.drawable.yellow_bot);
            }
        }
    }

    public View getView(){
        return view;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.next_total_bt:
                // With the fresh empty map left by showDialog and a count of at least 1, this
                // leads to name entry at stage 0.
                if(validateTotalCount()) {
                    currentStage=0;
                    if(!isNameInputComplete()) {
                        initializeForEditName(currentStage);
                    }else {
                        initializeForPlayerDetails();
                    }
                }
                break;
            case R.id.next_name_bt:
                // Stores first, then checks the count. Example with 2 humans: stage 0 stores one
                // (size 1 < 2), so stage 1 opens; the second store makes size 2 and the summary
                // shows.
                storeUserInput();
                if(!isNameInputComplete()) {
                    currentStage+=1;
                    initializeForEditName(currentStage);
                }else {
                    initializeForPlayerDetails();
                }
                break;

            case R.id.start_bt_v:
                // By this point playerMap includes bots, so it holds every player passed to the
                // game.
                if(playerMap.size()>0){
                    GameActivity.hideKeyboardFrom(context,view);
                    ((GameActivity)context).GamePlayShow(playerMap);
                    view.setVisibility(View.GONE);
                }else {
                    Toast.makeText(context, "Please select min 1 players",Toast.LENGTH_LONG).show();
                }
                break;

        }
    }

    private void storeUserInput() {

        // When no color was tapped, the first free color in list order is used. For example, with
        // red already taken and no tap, the player becomes blue.
        String color =  currentColor.equals("") ?  getFirstColor(playerMap) : currentColor ;

        String name = String.valueOf(((EditText)view.findViewById(R.id.player_name_et)).getText());

        // An empty field, or one holding the text null, gets a name built from the color, such as
        // Player blue.
        if (name.equals("")||name.equals("null")) {
            name = "Player "+color;
        }

        playerMap.put(color,name);
        // Cleared so the next human must tap a color again or get the first free one.
        currentColor = "";
    }

    private String getFirstColor(HashMap<String, String> playerMap) {
        for(int i=0;i<playerColorSpinnerArray.size();i++){
            String color = playerColorSpinnerArray.get(i);
            if(!playerMap.containsKey(color)) {
                return color;
            }
        }
        // Only reached when all four colors are already keys in the map.
        return YELLOW;
    }

    private boolean isNameInputComplete() {
        // Compares against the humans stored so far; bots are not in the map until the summary
        // panel.
        return selectPlayerCount<=playerMap.size();
    }

    private boolean validateTotalCount() {

        boolean isValid=true;

        // If bots are on and the user chose none, one bot is added when there is room. Example: 1
        // human and no bot tapped gives 1 + 1 = 2 players. This value stays in botPlayerCount even
        // if the check below fails.
        if(botPlayerCount==0 && showBotOption){
            if(selectPlayerCount<4){
                botPlayerCount= 1;
            }
        }

        // A board has four seats, so humans and bots together are at most 4.
        if(selectPlayerCount<=0 || selectPlayerCount+botPlayerCount>4) {
            // Example: 3 humans and 2 bots make 5 and are rejected; 0 humans is rejected whatever
            // the bot count.
            isValid = false;
            Toast.makeText(context, "Please select valid player option",Toast.LENGTH_LONG).show();
        }

        return isValid;
    }

    private void getColorModifiedArray(){


        // Cleared so a color tapped for the previous human is not reused.
        currentColor = "";

        for(int i=0; i< playerColorSpinnerArray.size();i++){

            String color = playerColorSpinnerArray.get(i);

            // Only human keys are checked; bot keys do not exist yet while names are entered.
            if(!playerMap.containsKey(color)) {

                view.findViewWithTag("color_tv_"+i).setSelected(false);
                view.findViewWithTag("color_tv_"+i).setVisibility(View.VISIBLE);
            }else {
                view.findViewWithTag("color_tv_"+i).setSelected(false);
                view.findViewWithTag("color_tv_"+i).setVisibility(View.GONE);
            }
        }
    }

    private HashMap<String,String> makePlayerNameArray() {

        // A copy, so the field keeps its human-only content while bots are added.
        HashMap<String,String> playerDetails = new HashMap<>(playerMap);

        for(int i=0;i<botPlayerCount;i++){

            // Bots are named Droid 1, Droid 2 and so on, in the order they get colors.
            String botName = "Droid "+(i+1);

            String botColor = getRemainingColor(playerDetails);

            playerDetails.put(botColor,botName);
        }

        return playerDetails;
    }



    private String getRemainingColor(Map<String, String> playerDetails) {

        for(int i=0;i<playerColorSpinnerArray.size();i++) {
            String color = playerColorSpinnerArray.get(i);
            // A color is free when no human has it (checked on the human-only field) and no bot
            // has been given it yet in this copy. Example: with humans red and green and 2 bots,
            // the first bot gets blue_bot; the second skips red, blue_bot and green and gets
            // yellow_bot.
            if(!playerMap.containsKey(color) && !playerDetails.containsKey(color+"_bot")) {
                return color+"_bot";
            }
        }
        // Returned when every color is already used.
        return YELLOW_BOT;
    }

    View.OnClickListener listenerHum = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only one human count can be selected at a time.
            for(int i=0;i<5;i++){
                view.findViewWithTag("human_tv_"+i).setSelected(false);
            }
            v.setSelected(true);
            // The tag's third part is the count; for example, human_tv_3 splits into human, tv and
            // 3 and selects 3 humans.
            String[] vals = v.getTag().toString().split("_");
            selectPlayerCount = Integer.parseInt(vals[2]);
        }
    };

    View.OnClickListener listenerCom = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for(int i=0;i<5;i++){
                view.findViewWithTag("com_tv_"+i).setSelected(false);
            }
            v.setSelected(true);
            String[] vals = v.getTag().toString().split("_");
            // Tags com_tv_0 to com_tv_4 give bot counts 0 to 4. Choosing 1 or more stops
            // validateTotalCount from adding its default bot, but choosing 0 still lets it add
            // one.
            botPlayerCount = Integer.parseInt(vals[2]);
        }
    };

    View.OnClickListener listenerColor = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            for(int i=0;i<4;i++){
                view.findViewWithTag("color_tv_"+i).setSelected(false);
            }
            v.setSelected(true);
            String[] vals  = v.getTag().toString().split("_");
            // The tag index maps into playerColorSpinnerArray, so color_tv_1 selects blue.
            currentColor = playerColorSpinnerArray.get(Integer.parseInt(vals[2]));
        }
    };

    public void showDialog() {

        // Showing always resets to the count panel; dismissDialog only hides the view and keeps
        // the state.
        initializeFromStart();
        view.setVisibility(View.VISIBLE);
    }

    public void dismissDialog() {

        view.setVisibility(View.GONE);
    }

    public boolean isShown() {

        return view.getVisibility()==View.VISIBLE;
    }
}
