package styleable;

import mac.os.santa.claus.call.video.chat.audio.R;

/** The attr arrays the app's widgets read (indices as declared in res/values/attrs.xml). */
public final class Styleables {
	// 0 buttonColor, 1 cornerRadius, 2 shadowColor, 3 shadowEnabled, 4 shadowHeight
	public static final int[] buttonAttrs = R.styleable.FButton;
	// 0 color, 1 stroke width
	public static final int[] circleButtonAttrs = R.styleable.CircleButton;
}
