// Replacement for BossBarAPI's BossBar (the plug-in is not served here): a bar's message and progress.
package org.inventivetalent.bossbar;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

public class BossBar {

    private final BaseComponent message;
    private float progress;

    BossBar(BaseComponent message, float progress) {
        this.message = message;
        this.progress = progress;
    }

    // the message as chat JSON
    public String getMessage() {
        return ComponentSerializer.toString(message);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
