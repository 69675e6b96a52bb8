/*
 * Four eye sensor slots numbered 1 to 4, each with a display name built from a localized label and
 * the slot number.
 */
package welratec.trakzee.extra;

import android.content.Context;

import welratec.trakzee.R;

/** Eye beacon sensor slots of an object, by sensor number. */
public enum EyeSensorEnum {
    ONE(1), TWO(2), THREE(3), FOUR(4);

    private final int eyeSensorId;

    EyeSensorEnum(int eyeSensorId) {
        this.eyeSensorId = eyeSensorId;
    }

    public int getEyeSensorId() {
        return eyeSensorId;
    }

    public String getEyeSensorName(Context context) {
        // For example, THREE gives the localized label, a space, then 3.
        return context.getString(R.string.eye_sensor) + " " + eyeSensorId;
    }
}
