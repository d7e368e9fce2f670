package com.renratia.client.base.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Writes commands to one sh or su process, so state such as the working directory carries from one
 * command to the next.
 */
public class ShellUtils {

    private ShellUtils() {
        // Throwing here also blocks instantiation through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Execute the command.
     *
     * @param command The command.
     * @param isRoot  Whether to run with root.
     * @return the single {@link CommandResult} instance
     */
    public static CommandResult execCmd(final String command, final boolean isRoot) {
        return execCmd(new String[]{command}, isRoot, true);
    }

    /**
     * Execute the command.
     *
     * @param commands The commands.
     * @param isRoot   Whether to run with root.
     * @return the single {@link CommandResult} instance
     */
    public static CommandResult execCmd(final List<String> commands, final boolean isRoot) {
        // A null list becomes a null array, which returns result -1 with null messages.
        return execCmd(commands == null ? null : commands.toArray(new String[]{}), isRoot, true);
    }

    /**
     * Execute the command.
     *
     * @param commands The commands.
     * @param isRoot   Whether to run with root.
     * @return the single {@link CommandResult} instance
     */
    public static CommandResult execCmd(final String[] commands, final boolean isRoot) {
        return execCmd(commands, isRoot, true);
    }

    /**
     * Execute the command.
     *
     * @param command          The command.
     * @param isRoot           Whether to run with root.
     * @param isNeedResultMsg Whether to return the result message.
     * @return the single {@link CommandResult} instance
     */
    public static CommandResult execCmd(final String command,
                                  final boolean isRoot,
                                  final boolean isNeedResultMsg) {
        return execCmd(new String[]{command}, isRoot, isNeedResultMsg);
    }

    /**
     * Execute the command.
     *
     * @param commands         The commands.
     * @param isRoot           Whether to run with root.
     * @param isNeedResultMsg Whether to return the result message.
     * @return the single {@link CommandResult} instance
     */
    public static CommandResult execCmd(final List<String> commands,
                                  final boolean isRoot,
                                  final boolean isNeedResultMsg) {
        return execCmd(commands == null ? null : commands.toArray(new String[]{}), isRoot, isNeedResultMsg);
    }

    /**
     * Execute the command.
     *
     * @param commands   The commands.
     * @param isRoot           Whether to run with root.
     * @param isNeedResultMsg Whether to return the result message.
     * @return the single {@link CommandResult} instance
     */
    public static CommandResult execCmd(final String[] commands,
                                  final boolean isRoot,
                                  final boolean isNeedResultMsg) {
        // Stays -1 if there are no commands or the process fails before waitFor returns.
        int result = -1;
        if (commands == null || commands.length == 0) {
            return new CommandResult(result, null, null);
        }
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        DataOutputStream os = null;
        try {
            // If su cannot be run, exec throws and the result stays -1.
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped, and the remaining commands still run.
                if (command == null) continue;
                // Commands are encoded with the platform default charset, while output is read
                // back as UTF-8.
                os.write(command.getBytes());
                os.writeBytes("\n");
                os.flush();
            }
            // Without exit the shell keeps waiting for input, and waitFor would never return.
            os.writeBytes("exit\n");
            os.flush();
            // Stdout and stderr are both read before waitFor, stderr on its own thread, so output
            // larger than the pipe buffer never leaves the process blocked on a write. The lines
            // are kept only when isNeedResultMsg.
            if (isNeedResultMsg) {
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();
            }
            successResult = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
            final BufferedReader errorLines = errorResult;
            final StringBuilder errorText = errorMsg;
            Thread errorReader = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String line;
                        while ((line = errorLines.readLine()) != null) {
                            if (errorText != null) errorText.append(line);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            errorReader.start();
            String line;
            while ((line = successResult.readLine()) != null) {
                // Lines are appended without separators, so multi-line output becomes one
                // string.
                if (successMsg != null) successMsg.append(line);
            }
            errorReader.join();
            result = process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, closing the streams and destroying the process even after an
            // exception.
            CloseUtils.closeIO(os, successResult, errorResult);
            if (process != null) process.destroy();
        }
        return new CommandResult(
                result,
                successMsg == null ? null : successMsg.toString(),
                errorMsg == null ? null : errorMsg.toString());
    }


    /**
     * result is the exit code, or -1 when the command never ran. The messages are null when output
     * was not requested or was not read.
     */
    public static class CommandResult {

        /**
         * result of command
         **/
        public int result;
        /**
         * success message of command result
         **/
        public String successMsg;
        /**
         * error message of command result
         **/
        public String errorMsg;

        public CommandResult(final int result, final String successMsg, final String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }
}
