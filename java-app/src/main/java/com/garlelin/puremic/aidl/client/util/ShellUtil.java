package com.garlelin.puremic.aidl.client.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ShellUtil {

    /**
     * Only the exit code and stdout are kept; the error text passed in is not stored.
     */
    public static class CommandResult {
        public int exitCode;
        public String output; // stdout

        public CommandResult(int exitCode, String output, String error) {
            this.exitCode = exitCode;
            this.output = output;
        }
    }

    /**
     * Run a command and wait for the result of execution.
     *
     * @param command the command to run
     * @param isRoot whether to run it through su
     * @param output Whether the need for output information
     * @return the exit code and, if requested, the output
     */
    public static CommandResult exec2(String command, boolean isRoot, boolean output) {
        return execCommands(new String[]{command}, isRoot, output);
    }

    /**
     * Run a command, wait for the result of execution and collect its output.
     *
     * @param command the command to run
     * @param isRoot whether to run it through su
     * @return the exit code and the output
     */
    public static CommandResult exec3(String command, boolean isRoot) {
        return execCommands(new String[]{command}, isRoot, true);
    }

    /**
     * Null or empty commands return exit code -1 and null output without starting a process. Null
     * entries are skipped.
     */
    public static CommandResult execCommands(String[] commands, boolean isRoot, boolean needOutput) {
        String result = null;
        String errResult = null;
        int resultCode = -1;

        if (commands == null || commands.length == 0) {
            return new CommandResult(resultCode, result, errResult);
        }

        StringBuilder sb = null;
        StringBuilder errsb = null;
        Process process = null;
        BufferedReader repeater = null;
        BufferedReader errer = null;
        DataOutputStream dos = null;
        try {
            // su or sh reads the commands from stdin, one per line.
            process = Runtime.getRuntime().exec(
                    isRoot ? "su" : "sh");

            dos = new DataOutputStream(process.getOutputStream());

            for (String command : commands) {
                if (command == null)
                    continue;

                dos.write(command.getBytes());
                dos.writeBytes("\n");
                dos.flush();

            }
            // Without exit the shell keeps waiting on stdin, and waitFor never returns.
            dos.writeBytes("exit\n");
            dos.flush();

            // Both streams are read to their end before waitFor, stderr on its own thread, so a
            // full pipe never blocks the shell; the output is kept only if requested. The exit
            // code stays -1 if an exception occurs before waitFor.
            sb = new StringBuilder();
            errsb = new StringBuilder();

            repeater = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errer = new BufferedReader(new InputStreamReader(process.getErrorStream()));

            final BufferedReader errIn = errer;
            final StringBuilder errOut = errsb;
            Thread errReader = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String line;
                        while ((line = errIn.readLine()) != null) {
                            errOut.append(line);
                            errOut.append('\r');
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            errReader.start();

            String line;
            while ((line = repeater.readLine()) != null) {
                // Lines are joined with '\r', so any output ends with a trailing '\r'.
                sb.append(line);
                sb.append('\r');
            }
            errReader.join();
            resultCode = process.waitFor();

            if (!needOutput) {
                sb = null;
                errsb = null;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (dos != null) {
                    dos.close();
                }
                if (repeater != null) {
                    repeater.close();
                }
                if (errer != null) {
                    errer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // destroy runs even after success, once the streams are closed.
            if (process != null) {
                process.destroy();
            }
        }

        return new CommandResult(resultCode, sb == null ? null : sb.toString(), errsb == null ? errResult : errsb.toString());
    }

}
