package com.ralnotro.android.animals.fragment;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ralnotro.android.animals.AnimalsMemoryApplication;
import com.ralnotro.android.animals.R;
import com.ralnotro.android.animals.activity.PlayActivity;
import com.ralnotro.android.animals.dialog.PlayDialog;
import com.ralnotro.android.animals.game.MemoryCard;
import com.ralnotro.android.animals.game.OpenedCard;
import com.ralnotro.android.animals.task.TaskFragment;
import com.ralnotro.android.animals.utility.MySoundManager;
import com.ralnotro.android.animals.utility.Preferences;
import com.ralnotro.android.animals.utility.Utility;
import com.ralnotro.android.animals.view.FlipAnimation;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One level of the memory game: builds the card grid, runs an optional countdown and checks pairs.
 * At the end it turns leftover seconds into points and opens a PlayDialog.
 */
public class PlayFragment extends TaskFragment {

  // View
  private View mRootView;
  private Context mRootViewContext;
  private TextView mTextViewTime;
  private TextView mTextViewScoreLeft;
  private TextView mTextViewScoreRight;
  private TextView mLevelLeft;
  private TextView mLevelRight;
  private ProgressBar mProgress;
  private RelativeLayout mTimerRootRelativeLayout;
  private RelativeLayout mRootMemoryLayout;
  private ButtonListener mButtonListener;
  //
  private Drawable mCardImage; // obrazok na rube karty
  //
  private OpenedCard mFirstCard;
  /**
   * Both non-null means two cards are face up; onClick ignores clicks until checkCards clears
   * them.
   */
  private OpenedCard mSecondCard;
  //
  private int[][][] mCards;
  private TableLayout mMainTableLayout;
  private int COUNT_ROW = 5;
  private int COUNT_COL = 4;
  //
  private ArrayList<MemoryCard> mImages; // vsetky rozmiestnene karticky
  //
  private int mLevel; // level
  private boolean mIsTimeOn;
  private int mSize; // 3- easy, 4 - medium, 5- hard
  private int mPexesoHeight = 0;
  private int mPexesoWidth = 0;
  private int mRightAnswers = 0; // pocet spravnych odpovedi
  private boolean mIsGameEnded; // true - hra sa skoncila, false - inac
  // sound
  private MySoundManager mMySoundManager;
  // sync
  private Object mLock = new Object();
  // static konstanty
  private static final int CARD_TIME = 1400; // doba otocenej karty v ms
  // refresh rate
  private static final int REFRESH_RATE = 1000; // 1 sekunda
  private static final int REFRESH_RATE_SCORE = 10; // 10 ms
  // progress bar
  private int mProgressStatus = 100;
  /**
   * Full time budget of this level in seconds and the max of the progress bar; mProgressStatus
   * counts down from it.
   */
  private int mProgressStatusMax = 100;
  // true - cas bezi
  private boolean mIsGameStarted;
  // AdMob
  private FrameLayout mAdBannerView;
  private AdView mAdView;
  // default handler found before the first ad banner, kept so ad handlers never wrap each other
  private static boolean sIsDefaultHandlerKept;
  private static Thread.UncaughtExceptionHandler sDefaultHandler;
  //
  private boolean mIsGameInitializated;
  //
  private boolean mIsGameWon;
  /**
   * Starts at the score carried in by the intent. Each pair adds 10, and with time on each
   * leftover second adds 1 more.
   */
  private int mPexesoScore = 0;
  // pexeso right answer score
  private static final int PEXESO_RIGHT_ANSWER_POINT = 10;
  // preferences
  private Preferences mPreferences;
  // handler commands
  // timer
  private static final int MSG_START_TIMER = 0;
  private static final int MSG_STOP_TIMER = 1;
  private static final int MSG_UPDATE_TIMER = 2;
  // score timer
  private static final int MSG_START_SCORE_TIMER = 0;
  /**
   * These reuse the values 0, 1 and 2 of the timer codes, which works only because they are posted
   * to mScoreHandler and never to mHandler. MSG_UPDATE_SCORE_TIMER is the repeating count step and
   * MSG_STOP_SCORE_TIMER cancels pending steps.
   */
  private static final int MSG_UPDATE_SCORE_TIMER = 1;
  private static final int MSG_STOP_SCORE_TIMER = 2;
  // handler
  private Handler mHandler =
      new Handler() {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
          super.handleMessage(msg);
          switch (msg.what) {
            case MSG_START_TIMER: {
              // Only the first start schedules a tick. Without this check a second start would
              // chain another one-second loop, and the clock would run twice as fast.
              if (!mIsGameStarted) {
                //
                mIsGameStarted = true;
                //
                mHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIMER, REFRESH_RATE);
              }
              break;
            }
            // Removing the queued tick matters besides clearing the flag. A start soon after would
            // otherwise leave the old tick and the new one both rescheduling themselves.
            case MSG_STOP_TIMER: {
              // nastavenie priznak vypnutej hry
              mIsGameStarted = false;
              // odstranene pripadne posielane spravy
              mHandler.removeMessages(MSG_UPDATE_TIMER);
              // zobrazenie casu
              runTaskCallback(
                  new Runnable() {
                    @Override
                    public void run() {
                      mTextViewTime.setText(getTimeText(mProgressStatus));
                    }
                  });
              break;
            }
            // One tick per second while running: decrement, redraw, then either end the game at 0
            // or schedule the next tick.
            case MSG_UPDATE_TIMER: {
              // ak cas stale bezi
              if (mIsGameStarted) {
                // zredukovanie casu
                if (mProgressStatus > 0) {
                  // The floor at 0 keeps the clock text and the later score transfer from seeing
                  // negative values.
                  mProgressStatus--;
                }
                // zobrazenie casu
                runTaskCallback(
                    new Runnable() {
                      @Override
                      public void run() {
                        mProgress.setProgress(mProgressStatus);
                        mTextViewTime.setText(getTimeText(mProgressStatus));
                      }
                    });
                // ak sa uz vycerpal cas a priteom hra nie je vyhrana
                if (mProgressStatus <= 0 && !mIsGameWon) {
                  // len ak by hra neprebehla zavola sa koniec hry
                  endMemoryGame(false);
                } else {
                  mHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIMER, REFRESH_RATE);
                }
              }
              break;
            }
            default:
              break;
          }
        }
      };
  //
  private Handler mScoreHandler =
      new Handler() {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
          super.handleMessage(msg);
          switch (msg.what) {
            case MSG_START_SCORE_TIMER: {
              // sprava 1 sluzi ako krok odpocitavania score
              mScoreHandler.sendEmptyMessageDelayed(MSG_UPDATE_SCORE_TIMER, REFRESH_RATE_SCORE);
              break;
            }
            // One step of moving the leftover time into the score. It repeats every 10 ms until
            // the time reaches 0, then the result dialog opens. Example: 37 seconds left takes 18
            // steps of two and one step of one, about 190 ms, and adds 37 points.
            case MSG_UPDATE_SCORE_TIMER: {
              // ak cas stale bezi
              if (mProgressStatus > 0) {
                // zredukovanie casu
                if (mProgressStatus > 1) {
                  mProgressStatus--;
                  // score
                  mPexesoScore++;
                }
                // zredukovanie casu
                mProgressStatus--;
                // score
                mPexesoScore++;
                // zobrazenie casu
                if (isResumed()) {
                  // Only the display waits for the resumed state; counting and rescheduling go on
                  // regardless.
                  runTaskCallback(
                      new Runnable() {
                        @Override
                        public void run() {
                          // score
                          mTextViewTime.setText(getTimeText(mProgressStatus));
                          mTextViewScoreRight.setText(" " + String.valueOf(mPexesoScore));
                        }
                      });
                }
                // pomaly
                mScoreHandler.sendEmptyMessageDelayed(MSG_UPDATE_SCORE_TIMER, REFRESH_RATE_SCORE);
              } else {
                // mLevel was incremented in endMemoryGame, so 10 here means the level shown as 10
                // was just cleared and the whole game is won.
                if (mLevel == 10) {
                  // zobrazenie casu
                  runTaskCallback(
                      new Runnable() {
                        @Override
                        public void run() {
                          mTextViewTime.setText(getTimeText(mProgressStatus));
                          mTextViewScoreRight.setText(" " + String.valueOf(mPexesoScore));
                          showGameWonDialog();
                        }
                      });
                } else {
                  // zobrazenie casu
                  runTaskCallback(
                      new Runnable() {
                        @Override
                        public void run() {
                          mTextViewTime.setText(getTimeText(mProgressStatus));
                          mTextViewScoreRight.setText(" " + String.valueOf(mPexesoScore));
                          showLevelWonDialog();
                        }
                      });
                }
              }
              break;
            }
            // Dropping the pending steps halts the transfer without opening any dialog.
            case MSG_STOP_SCORE_TIMER: {
              mScoreHandler.removeMessages(MSG_UPDATE_SCORE_TIMER);
              break;
            }
            default:
              break;
          }
        }
      };

  /**
   * Reads score, level and board size from the launching intent, then sets the grid and time
   * budget. The grid size must be set before loadResourcesImages and loadCards, and loadCards
   * reads the list that loadResourcesImages builds. setRetainInstance keeps these fields across
   * configuration changes, so the board is not reshuffled.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //
    mMySoundManager = MySoundManager.getInstance(getActivity());
    //
    setRetainInstance(true);
    // hra nebyla doteraz nacatta
    mIsGameEnded = false;
    // hra nebezi
    mIsGameStarted = false;
    // hra vyhrata
    mIsGameWon = false;
    // ziskanie intent
    Intent myIntent = getActivity().getIntent();
    // score
    mPexesoScore = myIntent.getIntExtra(PlayActivity.INTENT_ACTUAL_SCORE, 0);
    // level
    mLevel = myIntent.getIntExtra(PlayActivity.INTENT_ACTUAL_LEVEL, 0);
    // size
    mSize = myIntent.getIntExtra(PlayActivity.INTENT_ACTUAL_SIZE, 3);
    // preferences
    mPreferences = new Preferences(getActivity());
    // je cas zapnuty
    mIsTimeOn = mPreferences.isTimeGame();
    // spravne odpovedy
    mRightAnswers = 0;
    // riadky
    if (mSize == 3) {
      // Sizes 3, 4 and 5 give 3x2, 4x3 and 5x4 cards; any other value keeps the 5x4 defaults and a
      // time of 100. The time below starts at 120, 195 or 270 seconds and loses 10, 15 or 20 per
      // level. Medium at level 2 gets 195 - 30 = 165 seconds, and easy at level 9 gets 30.
      COUNT_ROW = 3;
      COUNT_COL = 2;
    } else if (mSize == 4) {
      COUNT_ROW = 4;
      COUNT_COL = 3;
    } else if (mSize == 5) {
      COUNT_ROW = 5;
      COUNT_COL = 4;
    }
    // zvolenie casu v zavislosti od veľkosti hracieho pola
    if (mSize == 3) {
      // easy mode 3*2
      mProgressStatus = 120;
      // kratsi cas pre kazdy dalsi level
      mProgressStatus -= (mLevel * 10);
      // default progres status
      mProgressStatusMax = mProgressStatus;
    } else if (mSize == 4) {
      // medium mode 4*3
      mProgressStatus = 195;
      // kratsi cas pre kazdy dalsi level
      mProgressStatus -= (mLevel * 15);
      // default progres status
      mProgressStatusMax = mProgressStatus;
    } else if (mSize == 5) {
      // hard mode 5*4
      mProgressStatus = 270;
      // kratsi cas pre kazdy dalsi level
      mProgressStatus -= (mLevel * 20);
      // default progres status
      mProgressStatusMax = mProgressStatus;
    }
    // vytvorenie poctu pexes
    loadResourcesImages();
    // vytvorenie kariet
    loadCards();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // vytvorenie Layoutu
    mRootView = inflater.inflate(R.layout.fragment_play, container, false);
    // kontext
    mRootViewContext = mRootView.getContext();
    // button listener
    mButtonListener = new ButtonListener();
    // progress bar
    mProgress = (ProgressBar) mRootView.findViewById(R.id.play_timer_progress);
    // typeface
    Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/comic-webfont.ttf");
    // score time text view
    mTextViewTime = (TextView) mRootView.findViewById(R.id.play_timer_text);
    mTextViewTime.setTypeface(font1);
    //
    mTextViewScoreRight = (TextView) mRootView.findViewById(R.id.play_score_right);
    mTextViewScoreRight.setTypeface(font1);
    //
    mTextViewScoreLeft = (TextView) mRootView.findViewById(R.id.play_score_left);
    mTextViewScoreLeft.setTypeface(font1);
    //
    mLevelLeft = (TextView) mRootView.findViewById(R.id.play_level_left);
    mLevelLeft.setTypeface(font1);
    //
    mLevelRight = (TextView) mRootView.findViewById(R.id.play_level_right);
    mLevelRight.setTypeface(font1);
    //
    mTimerRootRelativeLayout = (RelativeLayout) mRootView.findViewById(R.id.play_timer_root);
    //
    if (!mIsTimeOn) {
      // With time off the timer row is hidden, and startNewGame, startTimer and onPause post no
      // timer messages. The clock and the score transfer never run.
      mTimerRootRelativeLayout.setVisibility(View.GONE);
    }
    //
    mRootMemoryLayout = (RelativeLayout) mRootView.findViewById(R.id.play_memory_root);
    //
    if (Utility.getActualColor() == Utility.Color.BLUE) {
      // The colour theme picks the card back, the timer colour and the progress drawable. Any
      // colour not listed falls to the green set.
      mCardImage = ResourcesCompat.getDrawable(getResources(), R.drawable.background_1, null);
      mTextViewTime.setTextColor(getResources().getColor(R.color.play_color_blue));
      mProgress.setProgressDrawable(
          ResourcesCompat.getDrawable(getResources(), R.drawable.progress_blue, null));
    } else if (Utility.getActualColor() == Utility.Color.YELLOW) {
      mCardImage = ResourcesCompat.getDrawable(getResources(), R.drawable.background_4, null);
      mTextViewTime.setTextColor(getResources().getColor(R.color.play_color_yellow));
      mProgress.setProgressDrawable(
          ResourcesCompat.getDrawable(getResources(), R.drawable.progress_yellow, null));
    } else if (Utility.getActualColor() == Utility.Color.ORANGE) {
      mCardImage = ResourcesCompat.getDrawable(getResources(), R.drawable.background_3, null);
      mTextViewTime.setTextColor(getResources().getColor(R.color.play_color_orange));
      mProgress.setProgressDrawable(
          ResourcesCompat.getDrawable(getResources(), R.drawable.progress_orange, null));
    } else {
      mCardImage = ResourcesCompat.getDrawable(getResources(), R.drawable.background_2, null);
      mTextViewTime.setTextColor(getResources().getColor(R.color.play_color_green));
      mProgress.setProgressDrawable(
          ResourcesCompat.getDrawable(getResources(), R.drawable.progress_green, null));
    }

    return mRootView;
  }

  @Override
  public void onActivityCreated(Bundle savedState) {
    super.onActivityCreated(savedState);
    // score
    mTextViewScoreRight.setText(" " + String.valueOf(mPexesoScore));
    // level
    mLevelRight.setText(" " + String.valueOf(mLevel + 1));
    // prograss bar max value
    mProgress.setMax(mProgressStatusMax);
    // The max must be set first, because ProgressBar clamps progress to its current max, which
    // starts at 100. A hard level-0 budget of 270 set before the max would be stored as 100, and
    // the bar would start at about a third.
    mProgress.setProgress(mProgressStatus);
    // hra nebola inicializovana
    mIsGameInitializated = false;
    // rozlozenie karticiek
    mRootView
        .getViewTreeObserver()
        .addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                runTaskCallback(
                    new Runnable() {
                      @Override
                      public void run() {
                        RelativeLayout tableRootRelativeLayout =
                            (RelativeLayout) mRootView.findViewById(R.id.play_table_root);
                        // The global layout listener stays registered and fires on every layout
                        // pass. This flag makes sure the board is built only once, and only after
                        // the table area has a non-zero size, since card size is derived from it.
                        if (!mIsGameInitializated) {
                          if (tableRootRelativeLayout.getWidth() != 0
                              && tableRootRelativeLayout.getHeight() != 0) {
                            //
                            mIsGameInitializated = true;
                            // vypocitanie velkosti pexesa
                            calculatePexesoWidthAndHeigh(tableRootRelativeLayout);
                            // nastartovanie novej hry
                            startNewGame();
                          }
                        }
                      }
                    });
              }
            });
    // AdMob
    showAds();
    // now track log (track + error log)
    try {
      // Analytics failures are only logged, so they cannot stop the screen from opening.
      Tracker tracker =
          ((AnimalsMemoryApplication) getActivity().getApplication())
              .getTracker(AnimalsMemoryApplication.TrackerName.APP_TRACKER);
      // Set screen name.
      tracker.setScreenName("PlayFragment");
      tracker.send(new HitBuilders.AppViewBuilder().build());
    } catch (Exception e) {
      Log.e("error", "errro: " + e.toString());
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // admob
    if (mAdView != null) {
      try {
        mAdView.resume();
      } catch (Exception e) {
        Log.e("error", "errro: " + e.toString());
      }
    }
    //
    runTaskCallback(
        new Runnable() {
          @Override
          public void run() {}
        });
  }

  @Override
  public void onPause() {
    // admob
    if (mAdView != null) {
      try {
        mAdView.pause();
      } catch (Exception e) {
        Log.e("error", "errro: " + e.toString());
      }
    }
    //
    super.onPause();
    // stop time event
    if (mIsTimeOn) {
      // The clock freezes while paused. onResume does not restart it; only startTimer or a newly
      // built board does.
      mHandler.sendEmptyMessage(MSG_STOP_TIMER);
    }
  }

  @Override
  public void onDestroy() {
    if (mAdView != null) {
      try {
        mAdView.destroy();
      } catch (Exception e) {
        Log.e("error", "errro: " + e.toString());
      }
    }
    super.onDestroy();
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  /** Vypocet velkosti widthu a heightu, velkost vzdy rovnaka, je prioritne brane small */
  private void calculatePexesoWidthAndHeigh(View memoryGameView) {
    // MARGIN konstanta
    int marginDefault = 10;
    // easy mode 2*3
    if (mSize == 3) {
      // These margins must match those in initializateButtons, or the cells will not fit the space
      // they were sized for.
      marginDefault = (int) getResources().getDimension(R.dimen.play_memory_card_margin_easy);
    }
    // medium mode 3*4
    else if (mSize == 4) {
      marginDefault = (int) getResources().getDimension(R.dimen.play_memory_card_margin_medium);
    }
    // hard mode 4*5
    else if (mSize == 5) {
      marginDefault = (int) getResources().getDimension(R.dimen.play_memory_card_margin_hard);
    }
    //
    int pexesoWidth = (memoryGameView.getWidth() - (COUNT_COL - 1) * marginDefault * 2) / COUNT_COL;
    //
    int pexesoHeight =
        (memoryGameView.getHeight() - (COUNT_ROW - 1) * marginDefault * 2) / COUNT_ROW;
    //
    if (pexesoWidth < pexesoHeight) {
      // Cards are square, using the smaller of the two fits. Each inner gap counts two margins,
      // because outer edges get none. Example: 4 columns and 5 rows in 1000x1400 px with margin 10
      // give width (1000 - 3*20)/4 = 235 and height (1400 - 4*20)/5 = 264, so every card is
      // 235x235.
      mPexesoWidth = pexesoWidth;
      mPexesoHeight = pexesoWidth;
    } else {
      mPexesoWidth = pexesoHeight;
      mPexesoHeight = pexesoHeight;
    }
  }

  /** Vytvorenie rezourcov pre jednotlive pexes Obrazok, lava strana, pozicia, pocet, flag */
  private void loadResourcesImages() {
    // inicializacia mImages
    mImages = new ArrayList<MemoryCard>();
    // inicializacia pre kontrolu
    // index vkladanych flagov a flagu
    int insertedPexeso = 0;
    // One flag per picture p0..p23, so every chosen picture is used for exactly one pair. The
    // random value must stay within 0..23 to index this array. At most 10 of the 24 pictures are
    // needed, so free ones always remain.
    boolean[] choosedPexeso = new boolean[24];
    // Each pass adds both cards of a pair with consecutive positions, so a card's position equals
    // its index in mImages; loadCards and turnCard rely on that. The card count must be even, or
    // the list would end one card too long; 3x2, 4x3 and 5x4 all are.
    while (insertedPexeso < (COUNT_ROW * COUNT_COL)) {
      // random hodnota od 0 po 23, hodnota pexesa
      int random = Utility.generateFromRange(0, 23);
      // ak este nebol s vybraty
      if (!choosedPexeso[random]) {
        // Pexeso Id
        int idFlag =
            getResources()
                .getIdentifier("p" + String.valueOf(random), "drawable", "com.ralnotro.android.animals");
        // kazde pexeso sa vkladasa 2 krat
        MemoryCard memoryCard = new MemoryCard(insertedPexeso, idFlag, random);
        // MemoryCard ulozene v ArrayList
        mImages.add(memoryCard);
        // inkrement poradia
        insertedPexeso++;
        // druha polka
        MemoryCard memoryCard1 = new MemoryCard(insertedPexeso, idFlag, random);
        // vlozenie do listu
        mImages.add(memoryCard1);
        // inkrement poradia pre riadkovanie
        insertedPexeso++;
        //
        choosedPexeso[random] = true;
      }
    }
  }

  /** Vytvorenie hracieho pola */
  private void startNewGame() {
    // Rebuilds the whole board from mCards, hiding pairs already found, so it also serves after
    // the view is recreated. The rows must exist before initializateButtons looks the cells up by
    // id.
    LinearLayout ll = (LinearLayout) mRootView.findViewById(R.id.table);
    ll.removeAllViews();
    mMainTableLayout = new TableLayout(mRootViewContext);
    ll.addView(mMainTableLayout);
    // vytvorenie vytvorenie riadkov hracej plochy
    for (int i = 0; i < COUNT_ROW; i++) {
      mMainTableLayout.addView(createRow(i));
    }
    // vymazaie prvej karty
    mFirstCard = null;
    // inicializovanie ImageButtonov
    initializateButtons();
    // spustenie timera
    if (mIsTimeOn) {
      // zobrazenie casu
      mTextViewTime.setText(getTimeText(mProgressStatus));
      // A board rebuilt after the game ended (a turned screen) keeps its clock stopped.
      if (!mIsGameEnded) {
        mHandler.sendEmptyMessage(MSG_START_TIMER);
      }
    }
  }

  /**
   * Vytvorenie riadkov hracej plochy.
   *
   * @param row index riadku
   */
  private TableRow createRow(int row) {
    TableRow tableRow = new TableRow(mRootViewContext);
    tableRow.setHorizontalGravity(Gravity.CENTER);
    tableRow.setPadding(0, 0, 0, 0);
    for (int i = 0; i < COUNT_COL; i++) {
      tableRow.addView(createImageButton(i, row));
    }
    return tableRow;
  }

  /** Vytvorenie ImageButtonu. */
  private View createImageButton(int column, int row) {
    // prvy ImageButton
    LinearLayout linearLayout = new LinearLayout(mRootViewContext);
    // The cell id is column * 100 + row, decoded in onClick with / 100 and % 100, so rows must
    // stay below 100; column 2, row 3 gives 203. The image gets 10000 more to keep its id apart
    // from the cell ids.
    linearLayout.setId(column * 100 + row);
    linearLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
    linearLayout.setOnClickListener(mButtonListener);
    linearLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
    //
    ImageView imageView = new ImageView(getActivity());
    imageView.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
    imageView.setBackgroundColor(getResources().getColor(R.color.transparent));
    imageView.setImageDrawable(mCardImage); // set the right one icon for tile
    imageView.setId(column * 100 + row + 10000);
    imageView.setPadding(0, 0, 0, 0);
    linearLayout.addView(imageView);
    // schovanie
    if (mCards[column][row][2] == 1) {
      linearLayout.setVisibility(View.INVISIBLE);
    }
    return linearLayout;
  }

  /**
   * mCards[x][y][0] = Id BitMap mCards[x][y][1] = Id zvieratka (flag) mCards[x][y][2] = 0 -
   * neotocene, 1 - uz otocene
   */
  private void loadCards() {
    // Shuffles mImages into the grid: each pass draws an unused index and places that card in the
    // next slot, filling row by row. With 4 columns, slot 6 lands at column 6 % 4 = 2, row 6 / 4 =
    // 1. The array is indexed [column][row]. [0] is the card's index in mImages, [1] the picture
    // number that decides a match, and [2] becomes 1 once the pair is found. An exception here is
    // only logged.
    try {
      int size = COUNT_ROW * COUNT_COL;
      mCards = new int[COUNT_COL][COUNT_ROW][3];
      boolean[] selectedFlags = new boolean[size];
      int insertedFlags = 0;
      while (insertedFlags < size) {
        int r = Utility.generateFromRange(0, (size - 1));
        if (!selectedFlags[r]) {
          selectedFlags[r] = true;
          //
          MemoryCard memoryCard = mImages.get(r);
          mCards[insertedFlags % COUNT_COL][insertedFlags / COUNT_COL][0] =
              memoryCard.getPosition();
          mCards[insertedFlags % COUNT_COL][insertedFlags / COUNT_COL][1] = memoryCard.getNumber();
          mCards[insertedFlags % COUNT_COL][insertedFlags / COUNT_COL][2] = 0;
          //
          insertedFlags++;
        }
      }
    } catch (Exception e) {
      Log.e("loadCards()", "" + e);
    }
  }

  /** Nastavenie velkosti a marginov kariet. */
  private void initializateButtons() {
    // Outer edges get no margin, so the board matches the sizes from calculatePexesoWidthAndHeigh.
    int marginDefault = 10;
    for (int i = 0; i < COUNT_COL; i++) {
      for (int j = 0; j < COUNT_ROW; j++) {
        // nastavenie margin pre jednotlive strany
        int marginTop;
        int marginBottom;
        int marginLeft;
        int marginRight;
        // podla velkosti layoutu sa zistuje margin
        // easy mode 2*3
        if (mSize == 3) {
          marginDefault = (int) getResources().getDimension(R.dimen.play_memory_card_margin_easy);
        }
        // medium mode 3*4
        else if (mSize == 4) {
          marginDefault = (int) getResources().getDimension(R.dimen.play_memory_card_margin_medium);
        }
        // hard mode 4*5
        else if (mSize == 5) {
          marginDefault = (int) getResources().getDimension(R.dimen.play_memory_card_margin_hard);
        }
        //
        marginTop = marginDefault;
        marginBottom = marginDefault;
        marginLeft = marginDefault;
        marginRight = marginDefault;
        // ak sa nachadza na kraji, margin nebude
        if (j == 0) {
          marginTop = 0;
        }
        if (j == (COUNT_ROW - 1)) {
          marginBottom = 0;
        }
        // na lavom sa taktiez nenachadza
        if (i == 0) {
          marginLeft = 0;
        }
        if (i == (COUNT_COL - 1)) {
          marginRight = 0;
        }
        // zoberieme prvu jednotku
        LinearLayout linearLayout = (LinearLayout) mRootView.findViewById(i * 100 + j);
        // margin
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        // nastavenia layoutu
        linearLayout.getLayoutParams().height = mPexesoHeight;
        linearLayout.getLayoutParams().width = mPexesoWidth;
        // params is the same object getLayoutParams() returns. The width and height written above
        // and the margins set below therefore all end up in the params this cell holds.
        linearLayout.setLayoutParams(params);
        linearLayout.setPadding(0, 0, 0, 0);
        linearLayout.setGravity(Gravity.CENTER);
        // nastavenie marginu
        params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
      }
    }
  }

  /** Spustenie animacie. */
  private void applyRotation(
      boolean moveFront, ImageView imageViewBack, ImageView imageViewFront, LinearLayout ll) {
    // animacia v trvani 0.5s
    FlipAnimation rotation = new FlipAnimation(imageViewBack, imageViewFront, moveFront, 500L);
    // inicializacia
    rotation.initialize(
        imageViewBack.getWidth(),
        imageViewBack.getHeight(),
        ll.getWidth(),
        ll.getHeight());
    // spustenie animacie
    ll.startAnimation(rotation);
  }

  /**
   * Skontroluj Karty. Ak sa obe karticky zhoduju, skryju sa a priznak karty sa nastavi na 1. Ak sa
   * nezhoduju, obe karticky sa otocia spat.
   */
  public void checkCards() {
    // Compares the picture numbers of the two open cards. A match hides both cells, marks them
    // found and adds 10 points; once matches reach half the cells (10 on 5x4) the level is won. A
    // miss rebuilds each cell with face and back and flips it back. Either way both open cards are
    // cleared at the end, which lets clicks through again.
    if ((mCards != null) && (mSecondCard != null) && (mFirstCard != null)) {
      if (mCards[mSecondCard.x][mSecondCard.y][1] == mCards[mFirstCard.x][mFirstCard.y][1]) {
        // spravna odpoved
        mMySoundManager.playRightAnswer();
        // To jest dokaz ze jedna dvojica bola najdena
        mCards[mSecondCard.x][mSecondCard.y][2] = 1; // vypnutie dosahu karticky
        mCards[mFirstCard.x][mFirstCard.y][2] = 1; // vypnutie dosahu karticky
        mFirstCard.mLinearLayout.setOnClickListener(null);
        mSecondCard.mLinearLayout.setOnClickListener(null);
        mFirstCard.mLinearLayout.setVisibility(View.INVISIBLE);
        mSecondCard.mLinearLayout.setVisibility(View.INVISIBLE);
        // pocet spravnych odpovedi
        mRightAnswers++;
        mPexesoScore += PEXESO_RIGHT_ANSWER_POINT;
        // zobrazenie score
        mTextViewScoreRight.setText(" " + String.valueOf(mPexesoScore));
        // test ci boli vyplnene vsetky karticky
        if (mRightAnswers == (COUNT_ROW * COUNT_COL / 2)) {
          // vyhrana hra
          endMemoryGame(true);
        }
      } else {
        // nespravna odpoved
        mMySoundManager.playWrongAnswer();
        // odstranenie prebiehajucej animacie
        mSecondCard.mLinearLayout.clearAnimation();
        // Any running flip and the old views are dropped, so each cell again holds exactly a face
        // and a back for the flip back.
        mSecondCard.mLinearLayout.removeAllViews();
        //
        mFirstCard.mLinearLayout.clearAnimation();
        mFirstCard.mLinearLayout.removeAllViews();
        // ****prva karta****
        Drawable drawable1 =
            ResourcesCompat.getDrawable(
                getResources(), mImages.get(mCards[mFirstCard.x][mFirstCard.y][0]).getDrawable(), null);
        // ImageView
        ImageView imageView1 = new ImageView(getActivity());
        imageView1.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        imageView1.setBackgroundColor(getResources().getColor(R.color.transparent));
        imageView1.setImageDrawable(drawable1); // set the right one icon for tile
        imageView1.setPadding(0, 0, 0, 0);
        // vloz predna strana karty
        mFirstCard.mLinearLayout.addView(imageView1);
        // ***zadna strana karty 2 shape***
        ImageView imageView2 = new ImageView(getActivity());
        imageView2.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        imageView2.setBackgroundColor(getResources().getColor(R.color.transparent));
        imageView2.setImageDrawable(mCardImage); // set the right one icon for tile
        imageView2.setPadding(0, 0, 0, 0);
        // vloz zadna strana tabulky
        mFirstCard.mLinearLayout.addView(imageView2);
        // kym sa ide otocit doprednu poslana strana, nastavime ju ako gone
        imageView2.setVisibility(View.GONE);
        // animacia otocenia prvej karticky po otocenej strane do zakladnej polohy
        applyRotation(false, imageView1, imageView2, mFirstCard.mLinearLayout);
        // ****druha karta****
        Drawable drawable2 =
            ResourcesCompat.getDrawable(
                getResources(), mImages.get(mCards[mSecondCard.x][mSecondCard.y][0]).getDrawable(), null);
        // ImageView
        ImageView imageView3 = new ImageView(getActivity());
        imageView3.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        imageView3.setBackgroundColor(getResources().getColor(R.color.transparent));
        imageView3.setImageDrawable(drawable2); // set the right one icon for tile
        imageView3.setPadding(0, 0, 0, 0);
        // vloz predna strana karty
        mSecondCard.mLinearLayout.addView(imageView3);
        // ***zadna strana karty 2 shape***
        ImageView imageView4 = new ImageView(getActivity());
        imageView4.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        imageView4.setBackgroundColor(getResources().getColor(R.color.transparent));
        imageView4.setImageDrawable(mCardImage); // set the right one icon for tile
        imageView4.setPadding(0, 0, 0, 0);
        // vloz zadna strana tabulky
        mSecondCard.mLinearLayout.addView(imageView4);
        // kym sa ide otocit doprednu poslana strana, nastavime ju ako gone
        imageView4.setVisibility(View.GONE);
        // animacia otocenia druhej karticky po otocenej strane do zakladnej polohy
        applyRotation(false, imageView3, imageView4, mSecondCard.mLinearLayout);
      }
    }
    // vymazanie otocenych kariet
    mFirstCard = null;
    mSecondCard = null;
  }

  /** startTimer pre pexeso */
  public void startTimer() {
    // ak hra este neskoncila a zatial nebezi
    if ((!mIsGameEnded) && (!mIsGameStarted)) {
      // ak je povoleny Timer
      if (mIsTimeOn) {
        // Does nothing once the game has ended, while the clock already runs, or with time off.
        runTaskCallback(
            new Runnable() {
              @Override
              public void run() {
                mHandler.sendEmptyMessage(MSG_START_TIMER);
              }
            });
      }
    }
  }

  /**
   * endMemoryGame
   *
   * <p>Ukoncenie hry a zobrazenie vysledku.
   */
  private void endMemoryGame(boolean isWon) {
    // ukoncenie hry
    mIsGameEnded = true;
    // vyhra zo hry
    mIsGameWon = isWon;
    // zastavenie timera
    if (mIsTimeOn) {
      // mIsGameWon is set before the stop, so a tick queued ahead of MSG_STOP_TIMER sees it and
      // does not take the loss path for this game.
      mHandler.sendEmptyMessage(MSG_STOP_TIMER);
    }
    // rozhodnutie o vypise statistiky hry
    if (isWon) {
      // mLevel is raised here, before the score transfer and the dialogs read it, so the dialogs
      // receive the already incremented level.
      runTaskCallback(
          new Runnable() {
            @Override
            public void run() {
              // play sound
              mMySoundManager.playGameWin();
              // level up
              mLevel++;
              // rozhodnutie, ci je zapnuty time
              if (mIsTimeOn) {
                // odpocitava sa score
                mScoreHandler.sendEmptyMessage(MSG_START_SCORE_TIMER);
              } else {
                if (mLevel == 10) {
                  // game WON
                  showGameWonDialog();
                } else {
                  // LEVEL WON
                  showLevelWonDialog();
                }
              }
            }
          });
    } else { // prehra
      // A loss comes only from the clock reaching 0, so the time shown here is 0.
      runTaskCallback(
          new Runnable() {
            @Override
            public void run() {
              // play sound
              mMySoundManager.playGameOver();
              if (mIsTimeOn) {
                // show time
                mTextViewTime.setText(getTimeText(mProgressStatus));
              }
              // game LOOSE
              showGameLooseDialog();
            }
          });
    }
  }

  /** Dialog banner, "Hra vyhrata!" */
  void showGameWonDialog() {
    // fade out animacia
    Animation animFadeOut = new AlphaAnimation(1.0f, 0.0f);
    // setFillAfter keeps the board faded out after the 2 s animation while the dialog shows. The
    // same steps repeat in the other two dialogs.
    animFadeOut.setDuration(2000);
    animFadeOut.setFillAfter(true);
    mRootMemoryLayout.startAnimation(animFadeOut);
    // odstranenie admob
    if (mAdBannerView != null) {
      mAdBannerView.setVisibility(View.GONE);
    }
    PlayDialog newFragment =
        PlayDialog.newInstance(
            mLevel, mPexesoScore, mSize, PlayDialog.DialogType.GAME_WON);
    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
    transaction.add(newFragment, null);
    transaction.commit();
  }

  /** Dialog banner, "Level vyhrata!" */
  void showLevelWonDialog() {
    // fade out animacia
    Animation animFadeOut = new AlphaAnimation(1.0f, 0.0f);
    animFadeOut.setDuration(2000);
    animFadeOut.setFillAfter(true);
    mRootMemoryLayout.startAnimation(animFadeOut);
    // odstranenie admob
    if (mAdBannerView != null) {
      mAdBannerView.setVisibility(View.GONE);
    }
    // dialog
    PlayDialog newFragment =
        PlayDialog.newInstance(
            mLevel, mPexesoScore, mSize, PlayDialog.DialogType.LEVEL_WON);
    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
    transaction.add(newFragment, null);
    transaction.commit();
  }

  /** Dialog banner, "Hra prehrata!" */
  void showGameLooseDialog() {
    // fade out animacia
    Animation animFadeOut = new AlphaAnimation(1.0f, 0.0f);
    animFadeOut.setDuration(2000);
    animFadeOut.setFillAfter(true);
    mRootMemoryLayout.startAnimation(animFadeOut);
    // odstranenie admob
    if (mAdBannerView != null) {
      mAdBannerView.setVisibility(View.GONE);
    }
    // dialog
    PlayDialog newFragment =
        PlayDialog.newInstance(
            mLevel, mPexesoScore, mSize, PlayDialog.DialogType.GAME_LOOSE);
    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
    transaction.add(newFragment, null);
    transaction.commit();
  }

  /**
   * ButtonListener Listener reagujuci na stlacenie ImageView.
   */
  private class ButtonListener implements View.OnClickListener {
    /**
     * Stlacenie 1 PEXESA!" id bunky j - 100 cislica od 0 po 9 riadok i/100 0 po 2 stlpec
     *
     * @param view stlacena bunka
     */
    @Override
    public void onClick(View view) {
      // sync
      synchronized (mLock) {
        // pocet otocenych kariet
        if (mFirstCard != null && mSecondCard != null) {
          // While two cards are open, clicks are ignored until checkCards clears them about 1.4 s
          // later.
          return;
        }
        // nacitanie zakladakodu
        int id = view.getId();
        // stlpec
        int i = id / 100;
        // riadok
        int j = id % 100;
        // mLock makes this check-and-turn exclusive with the timer task in turnCard. That task
        // only requests checkCards, which itself runs outside the lock.
        turnCard((LinearLayout) view, i, j);
      }
    }

    /**
     * turnCard
     *
     * <p>Eventy pre otocenie karticky.
     */
    private void turnCard(LinearLayout linearLayout, int i, int j) {
      // Opens the first or the second card. A tap on the already open first card matches neither
      // branch and does nothing. Each open replaces the cell's views with a face (GONE) and a
      // back, then flips from back to face.
      Resources resources;
      Drawable drawable;
      ImageView imageView1;
      ImageView imageView2;
      // otocenie jednotliveho pexesa
      if (mFirstCard == null) {
        // novy objekt
        mFirstCard = new OpenedCard(linearLayout, i, j);
        resources = getResources();
        // drawable, obrazovy podklad
        drawable =
            ResourcesCompat.getDrawable(resources, mImages.get(mCards[i][j][0]).getDrawable(), null);
        // v bunke sa nachadza 1 layout, zahadzeme ho
        linearLayout.removeAllViews();
        // *** predna strana tabulky ***
        // ImageView
        imageView1 = new ImageView(getActivity());
        imageView1.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        imageView1.setBackgroundColor(getResources().getColor(R.color.transparent));
        imageView1.setImageDrawable(drawable); // set the right one icon for tile
        imageView1.setPadding(0, 0, 0, 0);
        // vloz predna strana
        linearLayout.addView(imageView1);
        // kym sa ide otocit doprednu poslana strana, nastavime ju ako gone
        imageView1.setVisibility(View.GONE);
        // *** zadna strana tabulky ***
        // alocovanie objektu
        imageView2 = new ImageView(getActivity());
        imageView2.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        imageView2.setBackgroundColor(getResources().getColor(R.color.transparent));
        imageView2.setImageDrawable(mCardImage); // set the default card back icon
        imageView2.setPadding(0, 0, 0, 0);
        // vloz zadna strana tabulky
        linearLayout.addView(imageView2);
        // animacia otocenia karticky na prednu stranu
        applyRotation(true, imageView2, imageView1, linearLayout);
      } else if ((mFirstCard.x != i) || (mFirstCard.y != j)) {
        mSecondCard = new OpenedCard(linearLayout, i, j);
        resources = getResources();
        // drawable, obrazovy podklad
        drawable =
            ResourcesCompat.getDrawable(resources, mImages.get(mCards[i][j][0]).getDrawable(), null);
        // v bunke sa nachadza 1 layout, zahadzeme ho
        linearLayout.removeAllViews();
        // *** predna strana tabulky ***
        // ImageView
        imageView1 = new ImageView(getActivity());
        imageView1.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        imageView1.setBackgroundColor(getResources().getColor(R.color.transparent));
        imageView1.setImageDrawable(drawable); // set the right one icon for tile
        imageView1.setPadding(0, 0, 0, 0);
        // vloz predna strana
        linearLayout.addView(imageView1);
        // kym sa ide otocit doprednu poslana strana, nastavime ju ako gone
        imageView1.setVisibility(View.GONE);
        // *** zadna strana tabulky ***
        // alocovanie objektu
        imageView2 = new ImageView(getActivity());
        imageView2.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        imageView2.setBackgroundColor(getResources().getColor(R.color.transparent));
        imageView2.setImageDrawable(mCardImage); // set the default card back icon
        imageView2.setPadding(0, 0, 0, 0);
        // vloz zadna strana tabulky
        linearLayout.addView(imageView2);
        // animacia otocenia karticky na prednu stranu
        applyRotation(true, imageView2, imageView1, linearLayout);
        // tu sme dosli k otoceniu druhej karty
        TimerTask timerTask =
            new TimerTask() {
              // Runs on the Timer's own thread after CARD_TIME (1400 ms), well after the 500 ms
              // flip, so both faces have been shown before the check is requested. Every second
              // card creates a new Timer.
              @Override
              public void run() {
                try {
                  synchronized (mLock) {
                    runTaskCallback(
                        new Runnable() {
                          @Override
                          public void run() {
                            // kontrola karty ci obsahuju ten isty obrazok
                            checkCards();
                          }
                        });
                  }
                } catch (Exception e) {
                  Log.e("E1", "chyba" + e.toString());
                }
              }
            };
        // timer
        new Timer(false).schedule(timerTask, CARD_TIME);
      }
    }
  }

  /** Text zostavajuceho casu zarovnany na 3 znaky. */
  private String getTimeText(int timeTyme) {
    // Left-pads to three characters so the clock text keeps its width: 7 becomes "  7", 45 becomes
    // " 45", and 120 stays as is.
    String strTime = String.valueOf(timeTyme);
    if (strTime != null) {
      if (strTime.length() == 1) {
        strTime = "  " + strTime;
      } else if (strTime.length() == 2) {
        strTime = " " + strTime;
      }
    }
    return strTime;
  }

  /** AdMob banner */
  @SuppressLint("NewApi")
  private void showAds() {
    // The banner is hidden when offline, for premium users, or when R.string.ads is not "true".
    if (!Utility.isOnline(getActivity()) || mPreferences.getPremium()) {
      mAdBannerView = (FrameLayout) mRootView.findViewById(R.id.adMobViewPlay);
      mAdBannerView.setVisibility(View.GONE);
    } else {
      if (getResources().getString(R.string.ads).compareTo("true") == 0) {
        // workaround to avoid crashes on some devices
        if (!sIsDefaultHandlerKept) {
          sIsDefaultHandlerKept = true;
          sDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.UncaughtExceptionHandler defaultHandler = sDefaultHandler;
        // Exceptions from threads whose name starts with "AdWorker" are only logged instead of
        // ending the app. All others go to the default handler found before the first banner, or
        // become a RuntimeException if there was none. Each call replaces the handler installed
        // before it, so an old fragment is not held by it.
        Thread.setDefaultUncaughtExceptionHandler(
            new Thread.UncaughtExceptionHandler() {
              @Override
              public void uncaughtException(Thread thread, Throwable ex) {
                if (thread.getName().startsWith("AdWorker")) {
                  Log.w("ADMOB", "AdWorker thread thrown an exception.", ex);
                } else {
                  if (defaultHandler == null) {
                    throw new RuntimeException("No default uncaught exception handler.", ex);
                  } else {
                    defaultHandler.uncaughtException(thread, ex);
                  }
                }
              }
            });
        // setting AdMob banner
        mAdBannerView = (FrameLayout) mRootView.findViewById(R.id.adMobViewPlay);
        if (mAdView != null) {
          // a turned screen gets a new banner, so the old one is released first
          mAdView.destroy();
        }
        mAdView = new AdView(getActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
          // setLayerType exists from API 11, hence the version check.
          mAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        mAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdListener(
            new AdListener() {
              @Override
              public void onAdLeftApplication() {}

              @Override
              public void onAdFailedToLoad(int error) {}

              @Override
              public void onAdClosed() {}

              @Override
              public void onAdOpened() {}

              @Override
              public void onAdLoaded() {}
            });
        // add view to FrameLayout
        mAdBannerView.addView(mAdView);
        // create Ad request
        AdRequest adRequest =
            new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        // launch ad request
        mAdView.loadAd(adRequest);
      } else {
        mAdBannerView = (FrameLayout) mRootView.findViewById(R.id.adMobViewPlay);
        mAdBannerView.setVisibility(View.GONE);
      }
    }
  }
}
