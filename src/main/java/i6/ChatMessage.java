package i6;

/**
 * One chat line: sender is "user" or "bot", time the formatted send time.
 */
public final class ChatMessage {
    public final String sender;
    public final String text;
    public final String time;

    public ChatMessage(String sender, String text, String time) {
        this.sender = sender;
        this.text = text;
        this.time = time;
    }
}
