/*
 * Keeps one long-lived su or sh process and talks to it through its stdin and stdout. run writes a
 * command followed by an echo of a fixed marker, then reads until the marker appears, so each call
 * returns only that command's output. fresh holds until a run succeeds, and failed and closed
 * record errors or a finished close.
 */
package app.shell;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class ShellSession {
    public Process process = null;
    public BufferedWriter writer;
    public BufferedReader reader;

    public boolean failed;
    public boolean fresh;
    public boolean closed;

    /**
     * Writes exit before closing the streams so the shell ends by itself and waitFor can return.
     * Each step has its own try, so one failure does not skip the rest, and closed is set in every
     * case.
     */
    public static void close(final ShellSession session) {
        try {
            if (session.writer != null) {
                session.writer.write("exit\n");
                session.writer.flush();
                session.writer.close();
            }
            if (session.reader != null) {
                session.reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            if (session.process != null) {
                session.process.waitFor();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        try {
            if (session.process != null) {
                session.process.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        session.closed = true;
    }

    public ShellSession(boolean root) {
        try {
            fresh = true;
            // If exec throws, the streams stay null and the session starts out both failed and
            // closed.
            process = Runtime.getRuntime().exec(root? "su" : "sh");
            writer = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        } catch (IOException e) {
            failed = true;
            closed = true;
        }
    }

    public String run(String command, final boolean closeOnExit) {
        // Locking on the session keeps two callers from interleaving commands and reading each
        // other's output.
        synchronized (this) {
            if (closeOnExit) {
                try {
                    StringBuilder output = new StringBuilder();
                    writer.write(command + "\necho -----LSpeed Command-----\n");
                    writer.flush();
                    char[] piece = new char[256];
                    while (true) {
                        // At end of stream read returns -1 and append throws. A catch block below
                        // then marks the session failed and returns an empty string.
                        output.append(piece, 0, reader.read(piece));
                        // The whole buffer is searched after every chunk, so a marker split across
                        // two reads is still found. 24 is the marker's length.
                        int pos = output.indexOf("-----LSpeed Command-----");
                        if (pos > -1) {
                            output.delete(pos, pos + 24);
                            break;
                        }
                    }
                    fresh = false;
                    return output.toString().trim();
                } catch (IOException e) {
                    closed = true;
                    e.printStackTrace();
                    // A broken pipe on a session that has already answered once returns empty
                    // without setting failed. On a fresh session it falls through to failed.
                    if (!fresh) {
                        return "";
                    }
                } catch (ArrayIndexOutOfBoundsException ignored) {
                } catch (Exception e) {
                    e.printStackTrace();
                }
                failed = true;
                return "";
            }
            try {
                StringBuilder output = new StringBuilder();
                writer.write(command + "\necho -----LSpeed Command-----\n");
                writer.flush();
                char[] piece = new char[256];
                while (true) {
                    output.append(piece, 0, reader.read(piece));
                    int pos = output.indexOf("-----LSpeed Command-----");
                    if (pos > -1) {
                        output.delete(pos, pos + 24);
                        break;
                    }
                }
                fresh = false;
                return output.toString().trim();
            } catch (IOException e) {
                closed = true;
                e.printStackTrace();
                if (!fresh) {
                    return "";
                }
            } catch (ArrayIndexOutOfBoundsException ignored) {
            } catch (Exception e) {
                e.printStackTrace();
            }
            failed = true;
            return "";
        }
    }

    public boolean isClosed() {
        return closed;
    }
}
