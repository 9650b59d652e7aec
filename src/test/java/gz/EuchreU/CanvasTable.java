package gz.EuchreU;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The Canvas table as a person uses it: opened from the main menu, drawn, and touched where the
 * last drawing put its controls and cards.
 */
class CanvasTable {
    static void idle(long pMillis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMillis));
    }

    static EuchreActivity openMenu() {
        return Robolectric.buildActivity(EuchreActivity.class).setup().get();
    }

    /** Starts the activity the last click asked for, as Android would. */
    static <T extends Activity> ActivityController<T> startedFrom(Activity pFrom, Class<T> pClass) {
        ShadowActivity.IntentForResult started = shadowOf(pFrom).getNextStartedActivityForResult();
        assertTrue(started.intent.getComponent().getClassName().equals(pClass.getName()));
        return Robolectric.buildActivity(pClass, started.intent).setup();
    }

    /** Hands a finished activity's result back to the menu. */
    static void returnResult(EuchreActivity pMenu, Activity pFinished) {
        assertTrue(pFinished.isFinishing());
        ShadowActivity finished = shadowOf(pFinished);
        shadowOf(pMenu).receiveResult(pFinished.getIntent(), finished.getResultCode(), finished.getResultIntent());
    }

    static TableView view(Activity pTable) {
        return (TableView) ((LinearLayout) pTable.findViewById(R.id.llTable)).getChildAt(1);
    }

    static Canvas draw(TableView pView) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(pView.getWidth(), pView.getHeight(), Bitmap.Config.ARGB_8888));
        pView.draw(canvas);
        return canvas;
    }

    static void touch(TableView pView, Rect pRect) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, pRect.exactCenterX(), pRect.exactCenterY(), 0);
        pView.dispatchTouchEvent(down);
        down.recycle();
    }

    /** Takes the human's turn as drawn: pass, or name a suit when stuck; discard or play the first playable card. */
    static void takeTurn(TableView pView) {
        switch (pView.mHandState) {
        case 0:
            touch(pView, pView.rctPass);
            break;
        case 1:
            if (pView.currentDealer == 1 && pView.mblnSTD)
                touch(pView, pView.mRemoveSuit == Card.Suits.Clubs ? pView.rctSpades : pView.rctClubs);
            else
                touch(pView, pView.rctPass);
            break;
        case 4:
            touch(pView, pView.Deck.get(pView.Player1.get(0))._rect);
            break;
        case 2:
            for (int position : pView.Player1)
                if (pView.Deck.get(position)._playable) {
                    touch(pView, pView.Deck.get(position)._rect);
                    break;
                }
            break;
        }
    }

    /** Draws and takes the human's turns until the game is over or pSteps of 100 ms have passed. */
    static void play(TableView pView, int pSteps) {
        play(pView, pSteps, null);
    }

    /** The same, telling pObserver after each drawing, until it answers true. */
    static void play(TableView pView, int pSteps, java.util.function.BooleanSupplier pObserver) {
        for (int step = 0; step < pSteps && pView.mCurState != 3; step++) {
            draw(pView);
            if (pObserver != null && pObserver.getAsBoolean())
                return;
            if (pView.isWaitingOnHuman) {
                takeTurn(pView);
                draw(pView);
            }
            idle(100);
        }
    }
}
