package app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import a.b.k.v;

import org.junit.Test;

public class ShellTest {

    private final ShellHelper shellHelper = new ShellHelper();

    @Test
    public void sharedRootSessionAnswersAndIsReusedUntilClosed() {
        assertTrue(v.d(false));
        ShellSession session = v.c(false);
        assertSame(session, v.c(false));
        assertNotSame(session, v.c(true));

        session = v.c(false);
        v.a(true);
        assertTrue(session.isClosed());
        assertEquals("", shellHelper.runCommand("echo closed", session, false));
        assertNotSame(session, v.c(false));
    }

    @Test
    public void runCommandsJoinsEachCommandsOutput() {
        assertEquals("one\ntwo words", shellHelper.runCommands(new String[]{"echo one", "echo two words"}, false, true));
        assertEquals("root", shellHelper.runCommands(new String[]{"whoami"}, true, false));
    }

    @Test
    public void plainSessionReopensAfterClose() {
        ShellSession session = v.b(false);
        v.a(false);
        assertTrue(session.isClosed());
        assertTrue(shellHelper.getUsedMemory(false) > 0);
        assertNotSame(session, v.b(false));
    }
}
