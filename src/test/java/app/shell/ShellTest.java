/*
 * Exercises AppHelper's shared shell sessions and ShellHelper's command running against real
 * shells. The sessions are static, so sessions opened in one test carry into the next.
 */
package app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.AppHelper;

import org.junit.Test;

public class ShellTest {

    private final ShellHelper shellHelper = new ShellHelper();

    @Test
    public void sharedRootSessionAnswersAndIsReusedUntilClosed() {
        assertTrue(AppHelper.testRoot(false));
        ShellSession session = AppHelper.getRootSession(false);
        assertSame(session, AppHelper.getRootSession(false));
        // Passing true always replaces the shared session, so the earlier one is no longer
        // returned.
        assertNotSame(session, AppHelper.getRootSession(true));

        // Fetched again because the line above made the fresh session the shared one.
        session = AppHelper.getRootSession(false);
        AppHelper.closeSession(true);
        assertTrue(session.isClosed());
        // A closed session is expected to yield an empty string rather than output.
        assertEquals("", shellHelper.runCommand("echo closed", session, false));
        assertNotSame(session, AppHelper.getRootSession(false));
    }

    @Test
    public void runCommandsJoinsEachCommandsOutput() {
        assertEquals("one\ntwo words", shellHelper.runCommands(new String[]{"echo one", "echo two words"}, false, true));
        assertEquals("root", shellHelper.runCommands(new String[]{"whoami"}, true, false));
    }

    @Test
    public void plainSessionReopensAfterClose() {
        ShellSession session = AppHelper.getShellSession(false);
        AppHelper.closeSession(false);
        assertTrue(session.isClosed());
        assertTrue(shellHelper.getUsedMemory(false) > 0);
        assertNotSame(session, AppHelper.getShellSession(false));
    }
}
