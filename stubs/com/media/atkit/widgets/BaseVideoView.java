/* Stand-in for the streaming SDK's video view (decoder and renderer): it shows a blank frame and sends what
 * the app asks of the cloud to the AtKit stand-in. */
package com.media.atkit.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.media.atkit.AtKit;
import com.privilio.keyboard.sa.constants.HMInputOpData;

import org.json.JSONObject;

public class BaseVideoView extends FrameLayout {
    public BaseVideoView(@NonNull Context context) {
        this(context, null);
    }

    public BaseVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    /** Starts the stream of a game; the session's scenes go to PriviLioManager. */
    public int play(JSONObject params) {
        return AtKit.startGame(params);
    }

    public int stop() {
        return AtKit.stopGame(0);
    }

    /** Sends an input command; false when no session runs. */
    public boolean cmdToCloud(HMInputOpData data) {
        return AtKit.send("input " + data);
    }

    public boolean whetherSaveArchive(boolean save, String gameSaveId) {
        return AtKit.send("saveArchive " + save + " " + gameSaveId);
    }

    public boolean modifyGameOption(JSONObject option) {
        return AtKit.send("gameOption " + option);
    }

    public boolean switchGameArchive(String productId, String downloadUrl, boolean showArchive, String saveId, boolean isSave) {
        return AtKit.send("switchArchive " + productId + " " + downloadUrl + " " + showArchive + " " + saveId + " " + isSave);
    }
}
