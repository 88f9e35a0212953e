package com.peldelia.doorbell;

import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

/**
 * The host's part that Robolectric leaves out: on a phone the app's main process is named after the package, and MyApp
 * reads that name from /proc/<pid>/cmdline before it sets anything up. This gives Process.myPid() the pid of a process
 * of this machine whose command line is the package name, so that read finds what a phone would give.
 */
@Implements(Process.class)
public class HostProcess extends ShadowProcess {
    private static java.lang.Process named;

    @Implementation
    protected static synchronized int myPid() {
        if (named == null) {
            try {
                named = new ProcessBuilder("bash", "-c", "exec -a com.peldelia.doorbell cat").start();
                java.lang.Process p = named;
                Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
                java.nio.file.Path cmdline = java.nio.file.Paths.get("/proc/" + p.pid() + "/cmdline");
                for (int i = 0; i < 200 && !new String(java.nio.file.Files.readAllBytes(cmdline)).startsWith("com.peldelia"); i++) {
                    Thread.sleep(10);
                }
            } catch (java.io.IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return (int) named.pid();
    }
}
