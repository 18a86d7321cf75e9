/*
 * Sends shell commands through root or plain ShellSession objects taken from AppHelper and returns
 * their text output. A null or closed session gives an empty string instead of output. The chmod
 * wrapper and the used-memory query go through the same path, while asset reading uses the app's
 * asset manager.
 */
package app.shell;

import app.core.AppHelper;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ShellHelper {

    public String runCommand(String command, ShellSession shellSession, boolean closeOnExit) {
        if (shellSession != null && !shellSession.isClosed())
            return shellSession.run(command, closeOnExit);

        return "";
    }

    /**
     * Every command runs on the same session, and the outputs are joined by newlines. For outputs
     * "x" and "y" the builder holds "x\ny\n", and cutting the last character gives "x\ny".
     */
    public String runCommands(String[] commands, boolean useRoot, boolean closeOnExit) {
        ShellSession shellSession;
        if (useRoot)
            shellSession = AppHelper.getRootSession(false);
        else
            shellSession = AppHelper.getShellSession(false);

        String output = "";
        if (!shellSession.isClosed()) {
            StringBuilder outputBuilder = new StringBuilder();

            for (String command : commands) {
                String cOutput = shellSession.run(command, closeOnExit);
                outputBuilder.append(cOutput).append("\n");
            }

            // An empty array leaves the builder empty and the output "".
            if (outputBuilder.length() > 0)
                output = outputBuilder.substring(0, outputBuilder.length() - 1);
        }

        return output;
    }

    public void chmod(String targetFile, boolean recursive, int permission, ShellSession shellSession, boolean closeOnExit) {
        // The int is printed in decimal, so 644 with recursive set on /data/f gives "chmod -R 644
        // /data/f", and the shell reads those digits as an octal mode.
        runCommand("chmod " + (recursive ? "-R " : "") + permission + " " + targetFile, shellSession, closeOnExit);
    }

    public long getUsedMemory(boolean useRoot) {
        ShellSession shellSession;
        if (useRoot)
            shellSession = AppHelper.getRootSession(false);
        else
            shellSession = AppHelper.getShellSession(false);

        long usedMemory;
        try {
            // The third column of the Mem row from free -k is used memory in KiB. The empty reply
            // from a closed session fails to parse and yields 0.
            usedMemory = Long.parseLong(runCommand("free -k | awk '/^Mem:/{print $3}'", shellSession, false));
        } catch (NumberFormatException e) {
            usedMemory = 0;
            e.printStackTrace();
        }

        return usedMemory;
    }

    public String runCommand(String command, boolean useRoot, boolean closeOnExit) {
        return runCommand(command, useRoot ? AppHelper.getRootSession(false) : AppHelper.getShellSession(false), closeOnExit);
    }

    /**
     * Each line gets its own newline, so non-empty content always ends in one. On any exception
     * the text read so far is returned.
     */
    public String readAsset(String assetFile, Context context) {
        Log.d("Read asset file", assetFile);
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;
        StringBuilder stringBuilder = new StringBuilder();

        try {
            is = context.getAssets().open(assetFile);
            isr = new InputStreamReader(is);
            reader = new BufferedReader(isr);

            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }

        } catch (Exception e) {
            e.getMessage();
        } finally{
            try {
                if (isr != null) isr.close();
                if (is != null) is.close();
                if (reader != null) reader.close();
            } catch (Exception e) {
                e.getMessage();
            }
        }

        return stringBuilder.toString();
    }

}
