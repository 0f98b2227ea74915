package com.nirvana.utility;

import com.nirvana.MainActivity;

public class Helper {
    /** Closes the game: finishes MainActivity and ends the process. */
    public static void ExitApplicationi() {
        MainActivity.Get().finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
