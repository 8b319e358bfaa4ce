package com.lantatia.video.ui.fragment;

import static com.lantatia.video.ui.fragment.CallWorld.follow;
import static com.lantatia.video.ui.main.AppDriver.click;
import static com.lantatia.video.ui.main.AppDriver.waitFor;
import static com.lantatia.video.ui.main.AppDriver.waitForToast;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.lantatia.video.R;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.data.CallType;
import com.lantatia.video.data.MsgRecipientType;
import com.lantatia.video.helper.JSUIHelper;
import com.lantatia.video.model.LoginState;
import com.lantatia.video.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.webrtc.AudioTrack;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.management.ManagementFactory;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import ralritix.janusclientapi.helper.JSRtcEx;

/**
 * The video app on another phone. Each phone is its own process, with its own app: this starts a second JVM that
 * runs the app in Robolectric from its launcher entry, logged in at the stand-in servers of the test's process,
 * and has its user do one thing for each command line it is sent; each is answered with one line. The other
 * process's output is kept in target/phone-(user).log.
 */
public class OtherPhone {
    private static final String ANSWER = "phone> ";
    private final String user;
    private final Process process;
    private final PrintWriter commands;
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();

    /** Starts the other phone and logs its user in there; answer() waits for it. */
    OtherPhone(CallWorld world, String user) throws IOException {
        this.user = user;
        List<String> command = new ArrayList<>();
        command.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
        command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
        command.addAll(List.of("-cp", System.getProperty("java.class.path"), JUnitCore.class.getName(), App.class.getName()));
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        commands = new PrintWriter(process.getOutputStream(), true, UTF_8);
        File log = new File("target/phone-" + user + ".log");
        Thread output = new Thread(() -> {
            try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), UTF_8));
                 PrintWriter saved = new PrintWriter(log, UTF_8)) {
                for (String line; (line = out.readLine()) != null; ) {
                    saved.println(line);
                    if (line.contains(ANSWER)) {
                        answers.add(line.substring(line.indexOf(ANSWER) + ANSWER.length()));
                    }
                }
            } catch (IOException ignored) {
                // the process ended
            }
            answers.add("error: the phone's process ended, see " + log);
        });
        output.setDaemon(true);
        output.start();
        tell("login " + user + " " + world.port);
    }

    /** Has the user do that; answer() gives what came of it. */
    void tell(String command) {
        commands.println(command);
    }

    /** The answer to the oldest command not answered yet, while the test's own app runs on. */
    String answer() throws Exception {
        String answer = next(answers, 120);
        assertTrue("phone of " + user + ": " + answer, !answer.startsWith("error"));
        return answer;
    }

    String ask(String command) throws Exception {
        tell(command);
        return answer();
    }

    void close() throws Exception {
        tell("quit");
        if (!process.waitFor(30, TimeUnit.SECONDS)) {
            process.destroyForcibly();
        }
    }

    /** The next line of the queue, running the main thread (and its clock) of this process meanwhile. */
    private static String next(BlockingQueue<String> lines, int seconds) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds);
        String line;
        while ((line = lines.poll(50, TimeUnit.MILLISECONDS)) == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (System.nanoTime() > end) {
                return "error: no answer in " + seconds + " s";
            }
        }
        return line;
    }

    /** The other phone's process: the app, its user doing what the commands on standard input say. */
    @RunWith(RobolectricTestRunner.class)
    public static class App {
        /** The messages this phone's chat socket got, as the app got them. */
        private final CallWorld.Inbox inbox = new CallWorld.Inbox();
        private CallWorld world;
        private Activity tabs;
        private Activity ringing;
        private Activity waiting;
        private Activity call;
        private Activity chat;
        private final List<LoginState> hostStates = new CopyOnWriteArrayList<>();

        @Test
        public void run() throws Exception {
            BlockingQueue<String> lines = new LinkedBlockingQueue<>();
            Thread input = new Thread(() -> {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8))) {
                    for (String line; (line = in.readLine()) != null; ) {
                        lines.add(line);
                    }
                } catch (IOException ignored) {
                    // the test's process ended
                }
                lines.add("quit");
            });
            input.setDaemon(true);
            input.start();
            EventBus.getDefault().register(inbox);
            for (String line; !"quit".equals(line = next(lines, Integer.MAX_VALUE)); ) {
                String answer;
                try {
                    answer = run(line.split(" "));
                } catch (Throwable e) {
                    e.printStackTrace();
                    answer = "error: " + e;
                }
                System.out.println(ANSWER + answer);
            }
        }

        private String run(String... command) throws Exception {
            switch (command[0]) {
                case "login": // user, port of the servers
                    world = new CallWorld(Integer.parseInt(command[2]));
                    tabs = world.logIn(command[1]);
                    return "ok";
                case "call": // user id, name, audio or video: placed as a host app places it, the waiting screen opens
                    signInHostApp();
                    JSUIHelper.getInstance().openAudioVideoCall(tabs, command[1], command[2], command[1],
                            "audio".equals(command[3]) ? CallType.AUDIO : CallType.VIDEO, MsgRecipientType.FRIEND);
                    waiting = follow(tabs);
                    return "ok";
                case "answered": // the callee answered: the call screen
                    call = follow(waiting);
                    return "ok";
                case "ring": // a call rings: the name on the ringing screen
                    ringing = follow(tabs);
                    return ((TextView) ringing.findViewById(R.id.tv_user_name)).getText().toString();
                case "answer":
                    click(ringing, R.id.lin_jieting);
                    call = follow(ringing);
                    return "ok";
                case "ended": // the call screen closed itself, and ends as Android ends it
                    waitFor(call::isFinishing);
                    CallWorld.end(call);
                    return "ok";
                case "hangup": // the user hangs up: the call screen closes
                    click(call, R.id.lin_hang_up);
                    return run("ended");
                case "toast":
                    waitForToast(command[1]);
                    return "ok";
                case "room": // of the last message of that type that came
                    return inbox.last(command[1]).getString("roomId");
                case "groupchat": // group id, name: its chat opened as a host app opens it
                    chat = CallWorld.openGroupChat(tabs, command[1], command[2]);
                    return "ok";
                case "shown": // waits until the group chat shows a message of that text
                    CallWorld.row(chat.findViewById(R.id.group_chat_recyclerview), R.id.tv_chatcontent, command[1]);
                    return "ok";
                case "count": // of the messages of that type that came
                    return String.valueOf(inbox.count(command[1]));
                case "audio": // waits until the own audio track is enabled (true) or not (false)
                    boolean enabled = Boolean.parseBoolean(command[1]);
                    waitFor(() -> ownAudio().enabled() == enabled);
                    return "ok";
                default:
                    return "error: no such command " + command[0];
            }
        }

        /** The host app's sign-in (JSUIHelper.init) of the user logged in here, once. */
        private void signInHostApp() throws Exception {
            if (!hostStates.isEmpty()) {
                return;
            }
            UserInfo me = AppConfig.userInfo;
            world.signInHostApp(tabs, me.getUserId(), me.getUserName(), me.getRealName(), me.getCitizenNo(), me.getMobilePhone(), hostStates);
        }

        private static AudioTrack ownAudio() {
            return JSRtcEx.getInstance().getJsRtcVideoViewMap().get(String.valueOf(AppConfig.userInfo.getChatIndex())).getStream().audioTracks.get(0);
        }
    }
}
