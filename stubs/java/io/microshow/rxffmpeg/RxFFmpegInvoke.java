// Stand-in for RxFFmpeg (io.microshow.rxffmpeg), which no registry serves: runs Debian's ffmpeg
// program with the command's arguments (its first element names the program) on an io thread and
// reports on the main thread: progress (percent of the input's duration, and the output time in
// ms) while it runs, then finish, or an error with ffmpeg's last output line when it fails.
package io.microshow.rxffmpeg;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+\\.\\d+)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.\\d+)");

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** 每项为 {进度百分比, 已处理的毫秒数} */
    public Flowable<long[]> runCommandRxJava(final String[] command) {
        // Each item here is a bare long[], whereas RxFFmpeg's own Flowable emits RxFFmpegProgress
        // objects.
        return Flowable.create(new FlowableOnSubscribe<long[]>() {
            @Override
            public void subscribe(final FlowableEmitter<long[]> emitter) throws Exception {
                List<String> args = Arrays.asList(command.clone());
                args.set(0, "ffmpeg");
                // ffmpeg runs as a separate process found on the PATH, so the device must have
                // that binary. RxFFmpeg instead runs ffmpeg in-process from its bundled native
                // library.
                final Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        process.destroy();
                    }
                });
                process.getOutputStream().close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                long duration = 0;
                String line;
                String last = "";
                // ffmpeg 用 \r 刷新进度行，按字符读
                StringBuilder sb = new StringBuilder();
                int c;
                while ((c = reader.read()) != -1) {
                    if (c != '\r' && c != '\n') {
                        sb.append((char) c);
                        continue;
                    }
                    line = sb.toString();
                    sb.setLength(0);
                    if (line.isEmpty()) {
                        continue;
                    }
                    last = line;
                    Matcher m = DURATION.matcher(line);
                    if (duration == 0 && m.find()) {
                        duration = millis(m);
                    }
                    m = TIME.matcher(line);
                    if (m.find()) {
                        long time = millis(m);
                        emitter.onNext(new long[]{duration > 0 ? Math.min(100, time * 100 / duration) : 0, time});
                    }
                }
                if (sb.length() > 0) {
                    last = sb.toString();
                }
                int exit = process.waitFor();
                if (exit == 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new RuntimeException(last));
                }
            }
        }, BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static long millis(Matcher m) {
        return (long) ((Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60
                + Double.parseDouble(m.group(3))) * 1000);
    }
}
