/*
 * Stand-in for the ChartDirector chart renderer (a commercial library no registry serves).
 * Plain stand-in: only the members this project calls; charts render as a blank PNG of the
 * requested size carrying their titles and texts.
 */
package ChartDirector;

import java.util.ArrayList;
import java.util.List;

public class LegendBox extends TextBox {

	private final List<String> keys = new ArrayList<String>();

	LegendBox(int x, int y) {
		super("", x, y, 0);
	}

	public void addKey(String text, int color, int lineWidth) {
		keys.add(text);
	}

	@Override
	public int getHeight() {
		return keys.isEmpty() ? 0 : keys.size() * super.getHeight();
	}

	public void setReverse(boolean reverse) {
	}
}
