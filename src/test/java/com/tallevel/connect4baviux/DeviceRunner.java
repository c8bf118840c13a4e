package com.tallevel.connect4baviux;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: plays the device from a command file named by -Dcommands (tap X Y, click TEXT, back,
 * wait SECONDS, screen) and prints what the screen shows after each command. -Dsim.country sets
 * the SIM country the consent step reads. Surefire runs it only when asked with -Dtest=DeviceRunner.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRunner {

    @Test
    public void run() throws Exception {
        Device.setSimCountry(System.getProperty("sim.country", ""));
        Device device = new Device().launch();
        System.out.println(device.screen());
        for (String line : Files.readAllLines(Paths.get(System.getProperty("commands")))) {
            String[] words = line.trim().split("\\s+", 2);
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                run(device, words);
            } catch (AssertionError e) {
                System.out.println("error: " + e.getMessage());
            }
            System.out.println(device.screen());
        }
    }

    private static void run(Device device, String[] words) {
        switch (words[0]) {
            case "tap":
                String[] xy = words[1].split("\\s+");
                device.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                break;
            case "click":
                device.click(words[1]);
                device.settle();
                break;
            case "back":
                device.back();
                break;
            case "wait":
                device.advance(Float.parseFloat(words[1]));
                break;
            case "screen":
                break;
            default:
                System.out.println("unknown command: " + words[0]);
        }
    }
}
