/*
 * Runs a chat screen in which typed messages are answered by a bot. onCreate wires the views,
 * opens the message database, starts a background asset loader and, when enabled, looping
 * background music. ask() turns an input string into the bot's reply, and showBotMessage shows a
 * typing animation before posting a reply after a delay that grows with its length. The message
 * list reads its rows from a database cursor, and a right swipe on a row posts a delete task keyed
 * by that row's tag. pauseMusic and resumeMusic share musicWasPlaying and musicPosition to
 * continue the track from where it stopped.
 */
package solnoren.chat.video.videocall.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.safedk.android.utils.Logger;

import e3.DebugFlags;

import i6.ChatDatabase;
import i6.ChatDatabaseHelper;
import i6.ChatMessage;

import java.util.ArrayList;
import java.util.Random;

import l5.AimlFile;
import l5.AppState;
import l5.ContextHolder;

import mac.os.santa.claus.call.video.chat.audio.R;

import app.dialog.ProgressHud;
import app.ui.list.MessageAdapter;

import app.ads.core.ActionHandler;

import app.ads.ChatClickListener;
import app.ads.PopupClickListener;

import app.settings.AdSettings;
import app.settings.CallPreferences;

import app.view.listeners.AcceptClickListener;
import app.view.listeners.AssetInitializer;
import app.view.listeners.DeleteMessageTask;
import app.view.listeners.LinkClickListener;
import app.view.listeners.ShowResultTask;
import app.view.listeners.TouchHighlightListener;
import app.view.listeners.VideoClickListener;

/**
 * Most state is public, so listener and task classes built with this activity as their first
 * argument can read and change it directly.
 */
public class ChatView extends AppCompatActivity {

    /**
     * Its database field is assigned in onCreate, before the adapter and getChatCursor query it.
     */
    public ChatDatabase chatDatabase;
    /**
     * Milliseconds of simulated typing per reply character, chosen once per onCreate in the range
     * 30 to 59.
     */
    public int typingSpeed;
    public EditText messageInput;

    public ImageView botWritingImage;
    public MediaPlayer backgroundMusic;
    public MediaPlayer sendSound;
    public boolean musicWasPlaying;
    public int musicPosition;

    public String maxInterstitialId;
    public int messageCount = 0;
    public String admobInterstitialId;
    public MessageAdapter chatAdapter;
    /**
     * Shown at creation and dismissed only when the asset loader's message reaches the main-thread
     * handler, just before the interstitial is shown.
     */
    public ProgressHud cryptLoader;
    public ActionHandler interstitialAd;
    public ArrayList appAds;
    /**
     * Static and shared with the static ask(); if it is null, the exception is caught in ask and
     * the fixed error reply is returned.
     */
    public static AppState chatBot;

    /**
     * Matches one character that is not a letter, mark, digit, punctuation, separator, format or
     * surrogate code unit, or whitespace.
     */
    public String invalidCharPattern = "[^\\p{L}\\p{M}\\p{N}\\p{P}\\p{Z}\\p{Cf}\\p{Cs}\\s]";

    /**
     * Bound to the looper of the thread that constructs the activity; the local handler declared
     * in onCreate shadows this name only inside that method.
     */
    public Handler uiHandler = new Handler(Looper.myLooper());

    public ArrayList adNetworks = new ArrayList();

    /**
     * The delay is reply length times typingSpeed, capped at 3000 ms. For example, a 40-character
     * reply at 45 ms per character waits 1800 ms, while a 100-character reply would need 4500 ms
     * and is cut to 3000.
     */
    public final void showBotMessage(final ChatMessage message) {
        // The animation stays visible until the posted task runs, which gives the bot's "typing"
        // pause.
        botWritingImage.setVisibility(View.VISIBLE);
        Glide.with(this).asGif().load(R.drawable.bot_animation).into(botWritingImage);

        int delayTime = (int) message.text.length() * typingSpeed;
        delayTime = delayTime > 3000 ? 3000 : delayTime;
        uiHandler.postDelayed(new ShowResultTask(this, message, 2), delayTime);

    }

    /**
     * The order matters: the database must be open before the adapter gets its cursor, and the
     * loader dialog is shown before the asset thread starts so that the handler can dismiss it
     * later.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the music stream to its maximum every time the screen is created; nothing in this
        // class restores the earlier level.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);

        setContentView(R.layout.chat_layout);

        cryptLoader = new ProgressHud(this);
        cryptLoader.setupStyle();
        cryptLoader.setupLayout();
        cryptLoader.setLabel("CRYPT DATA");
        cryptLoader.setupBehavior();
        cryptLoader.animationSpeed = 2;
        cryptLoader.dimAmount = 0.5f;
        if (!cryptLoader.isShowing()) {
            cryptLoader.show();
        }

        // ChatDatabase gets its database assigned directly instead of through a constructor, so
        // getMessages depends on this assignment having happened first.
        ChatDatabaseHelper chatDBHelper = new ChatDatabaseHelper(this);
        chatDatabase = new ChatDatabase();
        chatDatabase.database = chatDBHelper.getWritableDatabase();
        TextView nameTV = findViewById(R.id.nameTV_animal_dog);
        nameTV.setText(CallPreferences.getCallerName(this));
        findViewById(R.id.back_home).setOnClickListener(new AcceptClickListener(this, 1));


        findViewById(R.id.btn_call_video).setOnClickListener(new VideoClickListener(this, 1));
        findViewById(R.id.btn_call_audio).setOnClickListener(new LinkClickListener(this, 1));
        findViewById(R.id.btn_fresh_chat).setOnClickListener(new PopupClickListener(this, 2));
        messageCount = 0;
        Random random = new Random();
        // nextInt(30) gives 0 to 29, so typingSpeed falls between 30 and 59.
        typingSpeed = random.nextInt(30) + 30;
        messageInput = findViewById(R.id.message_input_view);
        AppCompatButton messageSendButton = findViewById(R.id.message_send_button);
        buttonEffect(messageSendButton);
        botWritingImage = findViewById(R.id.bot_writing_view);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        // Reverse layout places adapter position 0 at the bottom of the list, next to the input
        // field.
        gridLayoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        chatAdapter = new MessageAdapter();
        // The adapter holds this cursor directly; a new message list needs a fresh cursor, such as
        // one from getChatCursor.
        chatAdapter.cursor = chatDatabase.getMessages();
        recyclerView.setAdapter(chatAdapter);
        AssetManager assetManager = getResources().getAssets();
        messageSendButton.setOnClickListener(new ChatClickListener(this, 1));
        // Drag directions are 0 and the swipe direction is RIGHT only, so onMove never reorders
        // rows and only right swipes reach onSwiped.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // This relies on every item view having a Long message id as its tag; a missing
                // tag would fail when the value is unboxed.
                final long id = (long) viewHolder.itemView.getTag();
                // onSwiped already runs on the main thread, so runOnUiThread executes the delete
                // at once and does not queue it.
                runOnUiThread(new DeleteMessageTask(ChatView.this, id));
            }
        }).attachToRecyclerView(recyclerView);
        // Any message sent to this handler runs the whole sequence: it builds a new ActionHandler
        // from the current ad ids and appAds, loads it, dismisses the loader and then shows the
        // ad. A second message would build and show a second ad.
        Handler uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message message) {
                super.dispatchMessage(message);
                interstitialAd = new ActionHandler(ChatView.this, cryptLoader);
                interstitialAd.interstitialId = admobInterstitialId;
                interstitialAd.networkKey = maxInterstitialId;
                interstitialAd.appAds = appAds;
                interstitialAd.load();
                if (cryptLoader != null && cryptLoader.isShowing()) {
                    cryptLoader.dismiss();
                }
                interstitialAd.show();
            }
        };
        // The loader gets the main-looper handler, so any message it sends is handled on the main
        // thread.
        Thread thread = new Thread(new AssetInitializer(this, assetManager, uiHandler));
        thread.start();
        sendSound = MediaPlayer.create(this, R.raw.sending_msg_compress);

        // Any failure here, such as a missing asset or an error in prepare, only shows the
        // exception message in a toast and leaves the chat working without music.
        if (AdSettings.isMusicOn) {
            try {
                AssetFileDescriptor assetFileDescriptor = getAssets().openFd("data/music.mp3");
                if (backgroundMusic == null) {
                    backgroundMusic = new MediaPlayer();
                }
                if (backgroundMusic != null && backgroundMusic.isPlaying()) {
                    backgroundMusic.release();
                    backgroundMusic = null;
                }
                backgroundMusic.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                // The caller may close the descriptor once setDataSource returns, so closing it
                // before prepare is allowed.
                assetFileDescriptor.close();
                backgroundMusic.prepare();
                backgroundMusic.setLooping(true);
                backgroundMusic.start();
            } catch (Exception e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        // GameView.onRestart reads this static to decide whether the rate dialog may appear.
        GameView.currentActivity = this;
    }

    /**
     * Every button shares one touch listener instance.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void buttonEffect(View button) {
        button.setOnTouchListener(TouchHighlightListener.instance);
    }
    /**
     * Request code 100 is the camera request; only the first result is checked, and a grant opens
     * VideoView.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent videoCallIntent = new Intent(this, VideoView.class);
                startActivitySafely(this, videoCallIntent);
            } else {
                Toast.makeText(this, "Camera Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The music player is only created when this flag is set, so releasing it under the same
        // flag covers every case in which one exists.
        if (AdSettings.isMusicOn) {
            if (backgroundMusic != null) {
                backgroundMusic.release();
                backgroundMusic = null;
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (AdSettings.isMusicOn) {
            pauseMusic();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (AdSettings.isMusicOn) {
            resumeMusic();
        }
    }

    public final Cursor getChatCursor() {
        return chatDatabase.getMessages();
    }

    /**
     * Records the position only when the player was actually playing, so a stopped or missing
     * player leaves the saved state alone.
     */
    public final void pauseMusic() {
        if (backgroundMusic != null && backgroundMusic.isPlaying()) {
            backgroundMusic.pause();
            musicWasPlaying = true;
            musicPosition = backgroundMusic.getCurrentPosition();
        }
    }

    public final void resumeMusic() {
        // A track paused at position 0 does not resume, because musicPosition must be greater than
        // 0.
        if (backgroundMusic != null && musicWasPlaying && musicPosition > 0) {
            backgroundMusic.seekTo(musicPosition);
            backgroundMusic.start();
            musicWasPlaying = false;
        }
    }

    /**
     * The input is normalized and split into sentences, and each sentence is answered in turn with
     * the same ContextHolder. The replies are joined with two spaces and the result is trimmed.
     * For example, if the sentences get the replies A and B, the string builds up as "  A  B" and
     * "A  B" is returned.
     */
    public static String ask(String input) {
        // These static flags and the trace text are reset on each call, so the settings from an
        // earlier call do not carry over.
        DebugFlags.enabled = false;
        AimlFile.matchingEnabled = true;
        String response = "";

        AppState.traceText = "";
        try {

            String normalized = chatBot.bot.preProcessor.normalize(input);
            String[] aimlPatterns = chatBot.bot.preProcessor.splitSentences(normalized);
            ContextHolder<String> contextHolder = new ContextHolder<>("contextThat");
            for (int i = 0; i < aimlPatterns.length; i++) {
                response = response + "  " + chatBot.respond(aimlPatterns[i], contextHolder);
            }
            // The histories are appended only when every sentence has been answered without an
            // exception.
            chatBot.inputHistory.add(input);
            chatBot.responseHistory.add(response);
            chatBot.thatHistory.add(contextHolder);
        } catch (Exception e) {
            e.printStackTrace();
            return "Something is wrong with my brain.";
        }
        // Runs after every successful reply and saves the learnf graph on the calling thread.
        chatBot.bot.writeAimlFile(chatBot.bot.learnfGraph, "learnf.aiml");
        return response.trim();
    }
    /**
     * Writes a log line and then does nothing on a null intent, without throwing.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if(intent == null)
        {
            return;
        }
        context.startActivity(intent);
    }
}
