/*
 * Runs a pass-and-play card game on one screen as a state machine: gameState names the current
 * phase, and doGameLoop does that phase's work, often setting the next state and calling itself
 * again. Each round draws a question card, rotates the banker and seats everyone else on chairs.
 * Each seated player in turn flips a hand of answer cards and drags one card per blank onto the
 * question card. The banker then flips the shuffled answers and drags the best one, and its owner
 * scores. Listeners and buttons change gameState and re-enter doGameLoop until a score reaches
 * winScore and WinnerActivity opens.
 */
package com.example.zhouyuxuan.cardsagainsthumanity.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhouyuxuan.cardsagainsthumanity.GameConfig;
import com.example.zhouyuxuan.cardsagainsthumanity.R;
import com.example.zhouyuxuan.cardsagainsthumanity.animations.MyBounceInterpolator;
import com.example.zhouyuxuan.cardsagainsthumanity.infras.BaseActivity;
import com.example.zhouyuxuan.cardsagainsthumanity.infras.TextChangedListener;
import com.example.zhouyuxuan.cardsagainsthumanity.managers.IconManager;
import com.example.zhouyuxuan.cardsagainsthumanity.managers.QAManager;
import com.example.zhouyuxuan.cardsagainsthumanity.managers.RecordManager;
import com.example.zhouyuxuan.cardsagainsthumanity.utils.ViewRectHelper;
import com.example.zhouyuxuan.cardsagainsthumanity.views.BankerWhiteCard;
import com.example.zhouyuxuan.cardsagainsthumanity.views.BaseWhiteCard;
import com.example.zhouyuxuan.cardsagainsthumanity.views.ItemPlayerIcon;
import com.example.zhouyuxuan.cardsagainsthumanity.views.PlayerWhiteCard;
import com.example.zhouyuxuan.cardsagainsthumanity.views.TouchInterceptView;
import com.lightcone.adproject.AdManager;
import com.lightcone.common.input.InputUtil;
import com.lightcone.common.res.ToastUtil;
import com.lightcone.common.utils.StringUtil;
import com.lightcone.googleanalysis.GaManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_game)
public class GameActivity extends BaseActivity {

    @ViewInject(R.id.layout_player_icons)
    LinearLayout layoutPlayerIcons;


    @ViewInject(R.id.img_banker)
    ImageView imgBanker;

    @ViewInject(R.id.layout_black_card)
    ViewGroup layoutBlackCard;

    @ViewInject(R.id.txt_black_card)
    TextView txtBlackCard;

    @ViewInject(R.id.layout_white_cards)
    ViewGroup layoutWhiteCards;

    @ViewInject(R.id.scroll_white_cards)
    View scrollWhiteCards;

    @ViewInject(R.id.txt_tips_drag)
    TextView txtTipDrag;

    @ViewInject(R.id.txt_tips_choose)
    TextView txtTipChoose;

    @ViewInject(R.id.btn_next_round)
    Button btnNextRound;

    @ViewInject(R.id.btn_score_board)
    Button btnScoreBoard;

    /**
     * A single shared edit box, shown only while the blank card is being edited;
     * editBoxTextChangeListener copies its text onto that card.
     */
    @ViewInject(R.id.default_editbox)
    EditText defaultEditBox;

    /**
     * Sees touch-downs across the screen so that a tap outside the edit box can close it.
     */
    @ViewInject(R.id.intercept_view)
    TouchInterceptView interceptView;


    /**
     * Shown in place of scrollWhiteCards once the banker picks an answer, and hidden again when
     * the next round starts.
     */
    @ViewInject(R.id.layout_winner_answer)
    ViewGroup layoutWinnerAnswer;

    @ViewInject(R.id.txt_winner_answer)
    TextView txtWinnerAnswer;

    /**
     * Within a round the states follow the declared order, with two loops: PLAYER_CHOOSE_CARD and
     * PLAYER_ANSWER_CHOSEN alternate once per blank, and PLAYER_ANSWER_CHOSEN returns to
     * PREPARE_PLAYER_CARD for each next chair. From CONGRATULATE_BEST_ANSWER_OWNER a button leads
     * to READY_TO_START or to GAME_OVER.
     */
    enum GameState {
        // 游戏未开始
        NOT_START,
        // 刚刚开始，各玩家入座
        READY_TO_START,
        // 开始新回合：发牌阶段，等待玩家翻牌。翻牌后，进入"玩家选择答案阶段"
        PREPARE_PLAYER_CARD,
        // 玩家选择答案阶段
        PLAYER_CHOOSE_CARD,
        // 玩家选了一个答案；答案选完则进入下一个玩家
        PLAYER_ANSWER_CHOSEN,
        // 所有玩家答案已经选毕，收集答案，并把答案送给banker挑选。等待banker翻牌
        ALL_PLAYER_ANSWERED,
        // Banker把所有答案翻开，等待banker挑选答案
        BANKER_CHOOSE_BEST_ANSWER,
        // 本回合结束，需要向最佳答案的玩家表示恭喜。如果本回合是最后回合，则可进入GAME_OVER阶段
        CONGRATULATE_BEST_ANSWER_OWNER,

        GAME_OVER

    }

    /**
     * Every listener and button checks this before acting, so taps and drags made during the wrong
     * phase do nothing.
     */
    private GameState gameState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GaManager.sendEvent("进入游戏页");
        gameState = GameState.NOT_START;


        // 1. 设置winscore
        // 2. 随机出黑卡，（决定这回合需要选择几个答案）
        // 3. 给玩家发牌
        // 4. 选择答案：
        // 4.1 找到下一个玩家
        // 4.2 玩家翻卡后，选择答案
        // 4.3 所有玩家都选择完毕后，将答案发给Banker
        // 5. Banker在屏幕上看到大家提交的答案。提示banker选择答案
        // 6. Banker选择答案后：
        // 6.1 保存卡记录
        // 6.2 发奖励（1, 有分； 2, 有动画)。
        // 7. 有玩家达到win score的时候，结束。

        Intent data = getIntent();
        // 这里不用管谁是banker，之后第一个入座的就是banker
        whiteCards = new ArrayList<>();

        // Requires the "player" extra: one icon index per player, banker included. The array is
        // dereferenced without a null check, and list order sets the banker rotation, starting at
        // index 0.
        int[] playerIconIndexes = data.getIntArrayExtra("player");
        players = new ArrayList<>(playerIconIndexes.length);

        for (int playerIconIndex : playerIconIndexes) {
            Player player = new Player();
            player.icon = IconManager.getInstance().getIconBitmap(playerIconIndex);
            player.iconIndex = playerIconIndex;

            players.add(player);
        }


        // Both decks are shuffled once per game. Later draws walk them with ever-growing counters
        // taken modulo the deck size, so a deck starts over in the same shuffled order once it is
        // used up.
        questionDeck = QAManager.getInstance().getSelectedBagsQuestions();
        Collections.shuffle(questionDeck);

        answerDeck = QAManager.getInstance().getSelectedBagsAnswers();
        Collections.shuffle(answerDeck);


        // Play does not begin here; startGameSet runs only from the dialog's Done button once the
        // score is valid.
        showSetWinScoreDialog();

        interceptView.setOnInterceptTouchEventDelegate(onScreenInterceptTouchEventDelegate);
    }

    private void showSetWinScoreDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(LayoutInflater.from(this).inflate(R.layout.dialog_win_score, null));
        dialog.show();
        dialog.setContentView(R.layout.dialog_win_score);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so Back cannot close the dialog and leave the game without a win score.
        dialog.setCancelable(false);

        final EditText editWinScore = (EditText) dialog.findViewById(R.id.edit_win_score);
        // Puts the cursor after any text the layout fills in, so the player can type straight
        // after it.
        editWinScore.setSelection(editWinScore.getText().length());
        editWinScore.requestFocus();

        Button btnDone = (Button) dialog.findViewById(R.id.btn_done);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Empty text, non-digit text and numbers beyond int range all throw
                    // NumberFormatException, which lands on the same toast as an out-of-range
                    // value.
                    int winScore = Integer.parseInt(String.valueOf(editWinScore.getText()));
                    // Both bounds are inclusive; a value equal to MIN_GAME_SCORE or MAX_GAME_SCORE
                    // is accepted.
                    if (winScore >= GameConfig.MIN_GAME_SCORE && winScore <= GameConfig.MAX_GAME_SCORE) {
                        GameActivity.this.winScore = winScore;

                        startGameSet();
                        dialog.dismiss();

                    } else {
                        toastWinScoreEnterError();
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();

                    toastWinScoreEnterError();
                }

            }
        });

    }

    private void toastWinScoreEnterError() {
        String toastText =
                String.format(Locale.getDefault(), "Invalid input, the number should be integer between %d and %d",
                        GameConfig.MIN_GAME_SCORE, GameConfig.MAX_GAME_SCORE);

        ToastUtil.instance.show(toastText);
    }

    private void startGameSet() {
        // One chair fewer than players, because the banker is shown in imgBanker and not on a
        // chair. Chairs are built once per game and reused each round; playersSitDown reassigns
        // who sits on them.
        chairs = new ArrayList<>(players.size() - 1);
        // Starts at -1 so that the first bankerSitDown makes player 0 the banker.
        currentBankerIndex = -1;

        for (int i = 0; i < players.size() - 1; i++) {
            Chair chair = new Chair(this);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(DensityUtil.dip2px(70), DensityUtil.dip2px(90));

            // Only chairs after the first get a left margin, which spaces them apart without
            // indenting the row.
            if (chairs.size() > 0) {
                params.leftMargin = DensityUtil.dip2px(15);
            }


            layoutPlayerIcons.addView(chair, params);
            chairs.add(chair);
        }

        gameState = GameState.READY_TO_START;
        doGameLoop();

    }

    private void doGameLoop() {
        // Each case either waits for input by installing listeners, or sets a new state and
        // recurses. The recursion happens on the same call stack, so code after a doGameLoop call
        // runs only once the chained states have finished.
        switch (gameState) {
            case READY_TO_START: {
                /* 1. 随机出黑卡，（决定这回合需要选择几个答案）
                  2.找个banker
                  3. 再为每个玩家入座
                 */
                randomBlackCard();
                // randomBlackCard must come before playersSitDown, because the players'
                // answerParts arrays are sized from the blank count it computes.
                bankerSitDown();
                playersSitDown();

                txtTipDrag.setVisibility(View.VISIBLE);
                txtTipChoose.setVisibility(View.INVISIBLE);
                btnNextRound.setVisibility(View.INVISIBLE);
                scrollWhiteCards.setVisibility(View.VISIBLE);
                layoutWinnerAnswer.setVisibility(View.INVISIBLE);

                // The first chair answers first; checkNextPlayerTurn moves this forward.
                currentChairIndex = 0;

                gameState = GameState.PREPARE_PLAYER_CARD;
                doGameLoop();
                break;
            }

            // 发牌阶段：当前玩家站起来，给玩家发牌，等待玩家点卡片翻牌
            case PREPARE_PLAYER_CARD: {
                // Resets for each player, so answers fill that player's answerParts from slot 0.
                currentAnswerPartIndex = 0;

                currentPlayerStandUp();
                dealWhiteCards();
                waitForPlayerFlipCards();

                break;
            }

            case PLAYER_CHOOSE_CARD: {
                waitForPlayerChooseCard();

                break;
            }

            case PLAYER_ANSWER_CHOSEN: {
                // 这里可能结束收集答案
                if (currentAnswerPartIndex >= currentQuestionPartCount) {
                    checkNextPlayerTurn();

                } else {
                    gameState = GameState.PLAYER_CHOOSE_CARD;

                    doGameLoop();
                }

                break;
            }

            // when 答案都选完毕后，收集答案，等待banker翻卡
            case ALL_PLAYER_ANSWERED: {
                // The banker phase shows the choose tip in place of the drag tip.
                txtTipDrag.setVisibility(View.INVISIBLE);
                txtTipChoose.setVisibility(View.VISIBLE);
                btnNextRound.setVisibility(View.INVISIBLE);

                collectAnswersForBanker();
                waitForBankerFlipCards();

                break;
            }
            // when Banker翻卡后，等待banker挑选答案
            case BANKER_CHOOSE_BEST_ANSWER: {
                waitForBankerChooseBestAnswer();

                break;
            }


            case CONGRATULATE_BEST_ANSWER_OWNER: {
                // These three steps run in one pass, and the round then waits on btnNextRound or
                // btnScoreBoard.
                saveBestAnswer();
                congratulateBestAnswerOwner();
                checkNextRound();

                break;
            }

            case GAME_OVER: {
                // Players go through their Parcelable form, which carries only score and
                // iconIndex.
                Intent intent = new Intent(this, WinnerActivity.class);
                intent.putParcelableArrayListExtra("playerInfo", players);
                startActivity(intent);
                finish();

                break;
            }

            default:
                break;
        }

    }

    /**
     * A seat view that remembers its occupant. attachPlayer and Player.attachChair point at each
     * other and are set together in playersSitDown.
     */
    private static class Chair extends ItemPlayerIcon {

        private Player attachPlayer;

        public Chair(Context context) {
            super(context);
        }
    }

    private int currentBankerIndex;
    private int currentChairIndex;

    private List<Chair> chairs;
    private ArrayList<Player> players;
    /**
     * Draw counters for the two decks. They only increase during a game and are reduced modulo the
     * deck size when used.
     */
    private int currentQuestionIndexInDeck;
    private int currentAnswerIndexInDeck;
    /**
     * currentAnswerPartIndex counts the cards the current player has placed this round;
     * currentQuestionPartCount is the number of blanks in the current question.
     */
    private int currentAnswerPartIndex;
    private int currentQuestionPartCount;

    private int winScore;
    private List<String> questionDeck;
    private List<String> answerDeck;
    private String currentQuestion;


    /**
     * 引用着当前显示的所有卡片的集合。
     */
    private List<BaseWhiteCard> whiteCards;

    /**
     * Per-player game state. Only score and iconIndex cross a Parcel; answers, hand and chair stay
     * in this activity.
     */
    public static class Player implements Parcelable {
        int score = 0;
        String[] answerParts;
        Bitmap icon;
        int iconIndex;

        List<String> cardsOnHand;

        Chair attachChair;

        protected Player() {
            // Placeholder size; playersSitDown replaces the array every round with one sized to
            // the question.
            answerParts = new String[10];
            cardsOnHand = new ArrayList<>();
        }

        /**
         * Fields must be read in the order writeToParcel writes them. The bitmap is rebuilt from
         * iconIndex rather than sent.
         */
        protected Player(Parcel in) {
            score = in.readInt();
            iconIndex = in.readInt();
            icon = IconManager.getInstance().getIconBitmap(iconIndex);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(score);
            dest.writeInt(iconIndex);
        }

        public static final Creator<Player> CREATOR = new Creator<Player>() {
            @Override
            public Player createFromParcel(Parcel in) {
                return new Player(in);
            }

            @Override
            public Player[] newArray(int size) {
                return new Player[size];
            }
        };
    }

    private void randomBlackCard() {
        // Takes the next question, wrapping around. Example: with 20 questions, the 21st round
        // reuses deck[0].
        currentQuestion = questionDeck.get(currentQuestionIndexInDeck++ % questionDeck.size());

        int index = currentQuestion.indexOf("_____");
        int count = 0;
        // 5代表"_____"长度
        while (index != -1) {
            count++;
            index = currentQuestion.indexOf("_____", index + 5);
        }

        currentQuestionPartCount = count;

        txtBlackCard.setText(currentQuestion);
    }

    private void currentPlayerStandUp() {
        Chair chair = chairs.get(currentChairIndex);
        chair.setIsStandUp(true);
    }

    private void dealWhiteCards() {
        // Clearing the list along with the layout keeps whiteCards matching the views, which
        // addNewWhiteCard relies on for its margins.
        layoutWhiteCards.removeAllViews();
        whiteCards.clear();

        Player player = chairs.get(currentChairIndex).attachPlayer;

        // A player's hand carries over between rounds. Slots already in cardsOnHand are reused and
        // only missing ones are drawn, so a hand of 3 means the first 3 cards repeat and the rest
        // are new.
        for (int i = 0; i < GameConfig.WHITE_CARD_NUM; i++) {
            PlayerWhiteCard whiteCard = (PlayerWhiteCard) addNewWhiteCard(true);

            String cardAnswer;
            if (i < player.cardsOnHand.size()) {
                cardAnswer = player.cardsOnHand.get(i);

            } else {
                cardAnswer = answerDeck.get(currentAnswerIndexInDeck++ % answerDeck.size());
                player.cardsOnHand.add(cardAnswer);
            }

            whiteCard.setAnswer(cardAnswer);
            whiteCard.setEditable(false);
            // The owning player rides on the tag; playerWhiteCardChosen reads it to record the
            // answer.
            whiteCard.setTag(player);
        }

        // 添加空白卡片，让玩家自己输入
        PlayerWhiteCard editableWhiteCard = (PlayerWhiteCard) addNewWhiteCard(true);
        editableWhiteCard.setEditable(true);
        editableWhiteCard.setTag(player);


    }

    private void bankerSitDown() {
        // Rotates through the list. Example: with 4 players the banker goes 0, 1, 2, 3, 0 over
        // rounds.
        currentBankerIndex = (currentBankerIndex + 1) % players.size();

        Player nextBanker = players.get(currentBankerIndex);
        imgBanker.setImageBitmap(nextBanker.icon);
    }

    private void playersSitDown() {

        // chairIndex 和 playerIndex不一样，因为banker不用坐在椅子上
        int chairIndex = 0;
        // Example: with 4 players and banker 1, players 0, 2 and 3 take chairs 0, 1 and 2. The
        // banker still gets a fresh answerParts array but sits on no chair.
        for (int i = 0; i < players.size(); i++) {
            Player player = players.get(i);

            // The spare slot lets a question with no blank still hold the one card a player must
            // play.
            player.answerParts = new String[currentQuestionPartCount + 1];

            if (i != currentBankerIndex) {
                Chair chair = chairs.get(chairIndex++);
                chair.attachPlayer = player;
                player.attachChair = chair;

                chair.setBitmap(player.icon);
                // Clears the previous round's standing and winner marks before the answering
                // starts.
                chair.setIsStandUp(false);
                chair.setIsWinner(false);
                chair.setGrade(player.score);
            }
        }

    }

    /**
     * A tap on any card is handled by onPlayerWhiteCardTapListener, which flips the whole hand.
     */
    private void waitForPlayerFlipCards() {
        for (BaseWhiteCard whiteCard : whiteCards) {
            whiteCard.setOnCardTapListener(onPlayerWhiteCardTapListener);
        }
    }

    /**
     * Drag handling is attached only after the flip, through the PLAYER_CHOOSE_CARD state.
     */
    private void waitForPlayerChooseCard() {
        for (BaseWhiteCard whiteCard : whiteCards) {
            whiteCard.setOnCardTouchListener(onPlayerWhiteCardTouchListener);
        }
    }


    private BaseWhiteCard.OnCardTouchListener onPlayerWhiteCardTouchListener = new BaseWhiteCard.OnCardTouchListener() {
        @Override
        public boolean onTouch(BaseWhiteCard sender, MotionEvent ev) {
            if (gameState == GameState.PLAYER_CHOOSE_CARD) {
                // 如果在手指抬起的瞬间发现卡片中心在黑卡位置，说明卡片是放到了黑卡上
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    float[] center = ViewRectHelper.getCenterPoint(sender);

                    // A drop counts only if the dragged card's center lies inside the black card's
                    // bounds when the finger lifts.
                    if (ViewRectHelper.containsPoint(layoutBlackCard, center[0], center[1])) {
                        playerWhiteCardChosen((PlayerWhiteCard) sender);
                    }
                }
            }

            // Always returns false.
            return false;
        }
    };

    private BaseWhiteCard.OnCardTapListener onPlayerWhiteCardTapListener = new BaseWhiteCard.OnCardTapListener() {
        @Override
        public boolean onSingleTap(final BaseWhiteCard sender, MotionEvent ev) {
            boolean result = false;

            // 当玩家在选择自己卡片时，同时也可以点击空白卡片来编辑自己的答案
            if (gameState == GameState.PREPARE_PLAYER_CARD) {

                // Tapping any card flips the whole hand at once.
                for (BaseWhiteCard whiteCard : whiteCards) {
                    whiteCard.flipCard();
                }

                result = true;
                gameState = GameState.PLAYER_CHOOSE_CARD;
                doGameLoop();

            } else if (gameState == GameState.PLAYER_CHOOSE_CARD) {

                // Only the blank card opens the edit box; taps on printed cards do nothing in this
                // state.
                if (((PlayerWhiteCard) sender).isEditable()) {
                    defaultEditBox.setVisibility(View.VISIBLE);

                    defaultEditBox.setText(((PlayerWhiteCard) sender).getAnswer());
                    defaultEditBox.setSelection(defaultEditBox.getText().length());

                    // 先移除再添加，避免重复添加同一个Listener
                    defaultEditBox.removeTextChangedListener(editBoxTextChangeListener);
                    defaultEditBox.addTextChangedListener(editBoxTextChangeListener);

                    defaultEditBox.requestFocus();
                }

            }

            return result;
        }
    };

    /**
     * Copies the typed text live onto the editable card; whiteCards holds at most one editable
     * card, the blank one from dealWhiteCards.
     */
    private TextWatcher editBoxTextChangeListener = new TextChangedListener() {
        @Override
        public void afterTextChanged(Editable s) {
            for (BaseWhiteCard whiteCard : whiteCards) {
                if (whiteCard instanceof PlayerWhiteCard && ((PlayerWhiteCard) whiteCard).isEditable()) {
                    ((PlayerWhiteCard) whiteCard).setAnswer(s.toString());
                }

            }
        }
    };

    private TouchInterceptView.OnInterceptTouchEventDelegate onScreenInterceptTouchEventDelegate = new TouchInterceptView.OnInterceptTouchEventDelegate() {
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {

            // Acts only on touch-down while the edit box has focus and the touch falls outside it.
            // It then hides the box and keyboard, and sets the editable card's answer again from
            // its own text.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View focusingView = GameActivity.this.getWindow().getDecorView().findFocus();
                if (focusingView != null) {

                    if (focusingView == defaultEditBox) {
                        if (!ViewRectHelper.containsPoint(defaultEditBox, ev.getRawX(), ev.getRawY())) {

                            defaultEditBox.clearFocus();
                            defaultEditBox.setVisibility(View.INVISIBLE);

                            InputUtil.instance.hideInput(defaultEditBox);

                            for (BaseWhiteCard whiteCard : whiteCards) {
                                if (whiteCard instanceof PlayerWhiteCard && ((PlayerWhiteCard) whiteCard).isEditable()) {
                                    ((PlayerWhiteCard) whiteCard).setAnswer(((PlayerWhiteCard) whiteCard).getAnswer());
                                }
                            }
                        }
                    }
                }
            }

            // Returns false in every case.
            return false;
        }
    };

    /**
     * remove() drops the first hand entry equal to the answer. Custom text that matches no hand
     * card removes nothing; text that matches one removes that card.
     */
    private void playerWhiteCardChosen(PlayerWhiteCard sender) {
        Player player = (Player) sender.getTag();
        player.cardsOnHand.remove(sender.getAnswer());

        // Fills the next slot; currentAnswerPartIndex stays below the array length because
        // PLAYER_ANSWER_CHOSEN stops once it reaches the blank count.
        player.answerParts[currentAnswerPartIndex++] = sender.getAnswer();

        if (sender.isEditable()) {
            GaManager.sendEvent("选择游戏页自定义卡片");
        }

        // GONE also frees the card's space in the row, and the card cannot be dragged again.
        sender.setVisibility(View.GONE);

        gameState = GameState.PLAYER_ANSWER_CHOSEN;
        doGameLoop();
    }

    private void checkNextPlayerTurn() {
        Chair chair = chairs.get(currentChairIndex);
        chair.setIsStandUp(false);

        currentChairIndex++;
        // Once the last chair has answered, play passes to the banker; otherwise the next chair is
        // dealt in.
        if (currentChairIndex >= chairs.size()) {
            gameState = GameState.ALL_PLAYER_ANSWERED;

        } else {
            gameState = GameState.PREPARE_PLAYER_CARD;
        }

        doGameLoop();
    }

    /**
     * Replaces the players' cards with one wide card per seated player, holding all of that
     * player's answer parts.
     */
    private void collectAnswersForBanker() {
        // 把白卡删掉
        layoutWhiteCards.removeAllViews();
        whiteCards.clear();

        // Shuffles a copy so the answer order does not follow seating order, while chairs keeps
        // its order for the next round.
        List<Chair> copiedChairs = new ArrayList<>(chairs);
        Collections.shuffle(copiedChairs);


        for (int i = 0; i < copiedChairs.size(); i++) {
            Chair chair = copiedChairs.get(i);
            Player player = chair.attachPlayer;

            String[] answerParts = player.answerParts;
            BankerWhiteCard whiteCard = (BankerWhiteCard) addNewWhiteCard(false);

            whiteCard.setAnswer(answerParts);
            whiteCard.setTag(player);
        }

    }

    private void waitForBankerFlipCards() {
        for (BaseWhiteCard whiteCard : whiteCards) {
            whiteCard.setOnCardTapListener(onBankerTapListener);
        }
    }

    private void waitForBankerChooseBestAnswer() {
        for (BaseWhiteCard whiteCard : whiteCards) {
            whiteCard.setOnCardTouchListener(onBankerTouchListener);
        }
    }

    private BaseWhiteCard.OnCardTapListener onBankerTapListener = new BaseWhiteCard.OnCardTapListener() {
        @Override
        public boolean onSingleTap(BaseWhiteCard sender, MotionEvent ev) {
            boolean result = false;
            // The first tap flips all answers and unlocks dragging; later taps in other states
            // return false.
            if (gameState == GameState.ALL_PLAYER_ANSWERED) {

                for (BaseWhiteCard whiteCard : whiteCards) {
                    whiteCard.flipCard();
                }

                result = true;
                gameState = GameState.BANKER_CHOOSE_BEST_ANSWER;
                doGameLoop();
            }

            return result;
        }
    };

    private BaseWhiteCard.OnCardTouchListener onBankerTouchListener = new BaseWhiteCard.OnCardTouchListener() {
        @Override
        public boolean onTouch(BaseWhiteCard sender, MotionEvent ev) {
            if (gameState == GameState.BANKER_CHOOSE_BEST_ANSWER) {
                // Same drop test as for players: the card's center must be over the black card
                // when the finger lifts.
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    float[] center = ViewRectHelper.getCenterPoint(sender);

                    if (ViewRectHelper.containsPoint(layoutBlackCard, center[0], center[1])) {
                        bankerChosenBestAnswer((BankerWhiteCard) sender);
                    }
                }
            }


            return false;
        }
    };

    private Player playerWinThisRound;

    /**
     * The tag identifies the owner, so the winner is found without asking the player.
     */
    private void bankerChosenBestAnswer(BankerWhiteCard sender) {

        playerWinThisRound = (Player) sender.getTag();


        scrollWhiteCards.setVisibility(View.INVISIBLE);
        layoutWinnerAnswer.setVisibility(View.VISIBLE);

        // Each filled slot becomes its own line of the winner text.
        String textAnswer = StringUtil.join(playerWinThisRound.answerParts, "\n");
        txtWinnerAnswer.setText(textAnswer);

        gameState = GameState.CONGRATULATE_BEST_ANSWER_OWNER;
        doGameLoop();

        // Runs after doGameLoop returns. roundCountForAd starts at 0 and cycles 0, 1, 2, so an ad
        // pops on rounds 3, 6, 9 and so on.
        if (roundCountForAd == 2) {
            AdManager.getInstance().popupNextAd(layoutPlayerIcons);
        }

        roundCountForAd = (roundCountForAd + 1) % 3;
    }

    private void saveBestAnswer() {
        RecordManager.getInstance().addRecord(currentQuestion, playerWinThisRound.answerParts, playerWinThisRound.iconIndex);
    }

    private void congratulateBestAnswerOwner() {

        // The score rises here, after saveBestAnswer has stored the answer, and the chair badge
        // then shows the new value.
        playerWinThisRound.score++;

        Chair chair = playerWinThisRound.attachChair;

        chair.setGrade(playerWinThisRound.score);
        chair.setIsWinner(true);

        showCongratulationDialog(playerWinThisRound);
    }

    /**
     * Any player whose score reaches winScore ends the game, the banker included. Only one of the
     * two buttons is shown, so the next step is either a new round or the score board.
     */
    private void checkNextRound() {
        txtTipDrag.setVisibility(View.INVISIBLE);
        txtTipChoose.setVisibility(View.INVISIBLE);

        boolean gameOver = false;

        for (Player player : players) {
            if (player.score >= winScore) {
                gameOver = true;
                break;
            }
        }

        if (gameOver) {
            btnScoreBoard.setVisibility(View.VISIBLE);
        } else {
            btnNextRound.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 在{@link GameActivity#layoutWhiteCards}中添加1个白卡（player or banker)
     *
     * @param isPlayerWhiteCard 为true，则添加的是{@link PlayerWhiteCard}，否则添加的是{@link BankerWhiteCard}
     * @return 添加的BaseWhiteCard
     */
    private BaseWhiteCard addNewWhiteCard(boolean isPlayerWhiteCard) {
        BaseWhiteCard result;

        LinearLayout.LayoutParams params;
        if (isPlayerWhiteCard) {
            result = new PlayerWhiteCard(GameActivity.this);
            params = new LinearLayout.LayoutParams(DensityUtil.dip2px(140), DensityUtil.dip2px(170));

        } else {
            result = new BankerWhiteCard(this);
            params = new LinearLayout.LayoutParams(DensityUtil.dip2px(307), DensityUtil.dip2px(170));
        }

        // Reads the list size before adding; the first card gets no left margin, and the rest are
        // spaced 15dp apart.
        if (whiteCards.size() > 0) {
            params.leftMargin = DensityUtil.dip2px(15);
        }

        // Player cards are 140dp wide and banker cards 307dp, both 170dp high, in one horizontal
        // row.
        layoutWhiteCards.addView(result, params);
        whiteCards.add(result);

        return result;
    }

    @Event(R.id.navbar_btn_back)
    private void navBackPressed(View sender) {
        showEndGameDialog();
    }

    @Event(R.id.navbar_btn_history)
    private void navHistoryPressed(View sender) {
        jumpTo(RecordActivity.class);
    }

    /**
     * Both buttons act only in CONGRATULATE_BEST_ANSWER_OWNER, so stray presses in other phases
     * are ignored.
     */
    @Event(R.id.btn_next_round)
    private void btnNextRoundPressed(View sender) {
        if (gameState == GameState.CONGRATULATE_BEST_ANSWER_OWNER) {
            // Starting a new round reuses the chairs and advances the banker; the decks and scores
            // carry over.
            gameState = GameState.READY_TO_START;
            doGameLoop();
        }


    }

    @Event(R.id.btn_score_board)
    private void btnScoreBoardPressed(View sender) {
        if (gameState == GameState.CONGRATULATE_BEST_ANSWER_OWNER) {
            gameState = GameState.GAME_OVER;
            doGameLoop();
        }
    }

    /**
     * Confirms before leaving, so one tap on Back cannot throw away a game in progress.
     */
    private void showEndGameDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setContentView(R.layout.dialog_end_game);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity ends the game with no winner screen.
                GameActivity.this.finish();
                dialog.dismiss();
            }
        });

        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Shows the round winner's icon with a bounce. The dialog closes on a tap on its background, a
     * tap outside it, Back, or after two seconds.
     */
    private void showCongratulationDialog(final Player player) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setContentView(R.layout.dialog_congratulation);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View layoutRoundWinner = dialog.findViewById(R.id.layout_round_winner);
        ImageView iconRoundWinner = (ImageView) dialog.findViewById(R.id.icon_round_winner);

        iconRoundWinner.setImageBitmap(player.icon);

        //load the animation
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);

        // Use bounce interpolator with amplitude 0.32 and frequency 12.5
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.32, 12.5);

        // The bounce runs for 1000ms, within the 2000ms before the dialog closes itself.
        myAnim.setDuration(1000);
        myAnim.setInterpolator(interpolator);

        layoutRoundWinner.startAnimation(myAnim);

        dialog.findViewById(R.id.layout_dialog_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checks isShowing first, since the player may already have dismissed the dialog.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, 2 * 1000);
    }


    /**
     * Counts rounds modulo 3 for the ad timing in bankerChosenBestAnswer; it starts at 0.
     */
    private int roundCountForAd;
}
