/*
 * Stand-in for the Android emulator (a device is not rebuilt here). `emulator -avd NAME` plays an
 * emulator of the AVD NAME for the real adb server. As an emulator does, it takes the first free
 * console/adbd port pair from 5554/5555 up in steps of 2, and so is emulator-<console port>. The
 * console answers "avd name" with NAME, "quit" by closing and "kill" by ending; adbd speaks adb's
 * messages and serves getprop, logcat (a boot line, then open until its reader closes it) and
 * input keyevent. It registers its adbd port with the adb server on 5037, and again whenever that
 * server drops it. It comes up offline and goes online after a short boot; as on a real emulator,
 * its adbd then restarts once while the boot ends (offline again, then online), so a ddmlib
 * listener sees two state changes.
 */
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public class Emulator {

	static final int FIRST_CONSOLE_PORT = 5554, ADB_SERVER_PORT = 5037, BOOT_MILLIS = 3000;
	static final int CNXN = 0x4e584e43, OPEN = 0x4e45504f, OKAY = 0x59414b4f, WRTE = 0x45545257, CLSE = 0x45534c43;

	static String avd = "emulator";
	static volatile boolean booted = false;
	static final AtomicInteger links = new AtomicInteger();
	static final AtomicInteger streamIds = new AtomicInteger();

	public static void main(String[] args) throws Exception {
		for (int i = 0; i < args.length - 1; i++) {
			if (args[i].equals("-avd")) {
				avd = args[i + 1];
			}
		}
		InetAddress loopback = InetAddress.getLoopbackAddress();
		ServerSocket console = null, adbd = null;
		for (int port = FIRST_CONSOLE_PORT; adbd == null; port += 2) {
			try {
				console = new ServerSocket(port, 50, loopback);
				adbd = new ServerSocket(port + 1, 50, loopback);
			} catch (IOException taken) {
				// that pair is in use: close what was opened and try the next
				if (console != null) {
					console.close();
					console = null;
				}
			}
		}
		accept(console, true);
		accept(adbd, false);
		while (true) {
			if (links.get() == 0) {
				register(loopback, adbd.getLocalPort());
			}
			Thread.sleep(2000);
		}
	}

	/** Tells the adb server that an emulator's adbd listens on that port; the server then connects. */
	static void register(InetAddress loopback, int adbdPort) {
		try (Socket server = new Socket(loopback, ADB_SERVER_PORT)) {
			String request = "host:emulator:" + adbdPort;
			server.getOutputStream().write(String.format("%04x%s", request.length(), request).getBytes(StandardCharsets.US_ASCII));
			server.getInputStream().read(new byte[4]);
		} catch (IOException noServer) {
			// no adb server yet: the next round tries again
		}
	}

	static void accept(ServerSocket listener, boolean isConsole) {
		Thread acceptor = new Thread(() -> {
			while (true) {
				try {
					Socket peer = listener.accept();
					Thread link = new Thread(() -> {
						try (Socket s = peer) {
							if (isConsole) {
								console(s);
							} else {
								links.incrementAndGet();
								adbd(s);
							}
						} catch (IOException | InterruptedException closed) {
							// the peer went away
						} finally {
							if (!isConsole) {
								links.decrementAndGet();
							}
						}
					});
					link.setDaemon(true);
					link.start();
				} catch (IOException e) {
					return;
				}
			}
		});
		acceptor.setDaemon(true);
		acceptor.start();
	}

	static void console(Socket s) throws IOException {
		PrintWriter out = new PrintWriter(s.getOutputStream(), true);
		BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
		out.print("Android Console: type 'help' for a list of commands\r\nOK\r\n");
		out.flush();
		String line;
		while ((line = in.readLine()) != null) {
			if (line.trim().equals("avd name")) {
				out.print(avd + "\r\nOK\r\n");
			} else if (line.trim().equals("quit")) {
				return;
			} else if (line.trim().equals("kill")) {
				out.print("OK: killing emulator, bye bye\r\n");
				out.flush();
				System.exit(0);
			} else {
				out.print("OK\r\n");
			}
			out.flush();
		}
	}

	static void adbd(Socket s) throws IOException, InterruptedException {
		DataInputStream in = new DataInputStream(s.getInputStream());
		OutputStream out = s.getOutputStream();
		while (true) {
			byte[] header = new byte[24];
			in.readFully(header);
			ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
			int command = h.getInt(), arg0 = h.getInt(), length = h.getInt(12);
			byte[] data = new byte[length];
			in.readFully(data);
			if (command == CNXN) {
				// offline while it boots
				Thread.sleep(booted ? 0 : BOOT_MILLIS);
				send(out, CNXN, 0x01000000, 4096,
						"device::ro.product.name=sdk;ro.product.model=sdk;ro.product.device=generic;\0");
				if (!booted) {
					// adbd restarts: the link closes and registration brings the device back
					Thread.sleep(1000);
					booted = true;
					return;
				}
			} else if (command == OPEN) {
				int mine = streamIds.incrementAndGet();
				String service = new String(data, StandardCharsets.UTF_8).replace("\0", "");
				if (!service.startsWith("shell:")) {
					send(out, CLSE, 0, arg0, "");
					continue;
				}
				send(out, OKAY, mine, arg0, "");
				String output = shell(service.substring("shell:".length()));
				if (!output.isEmpty()) {
					send(out, WRTE, mine, arg0, output);
				}
				// logcat, as on a device, goes on until its reader closes it
				if (!service.contains("logcat")) {
					send(out, CLSE, mine, arg0, "");
				}
			}
			// OKAY, WRTE and CLSE from the server need no answer
		}
	}

	static String shell(String command) {
		if (command.equals("getprop")) {
			return "[ro.build.version.sdk]: [25]\n[ro.build.version.release]: [7.1.1]\n[ro.product.model]: [sdk]\n"
					+ "[ro.kernel.qemu]: [1]\n[ro.boot.qemu.avd_name]: [" + avd + "]\n";
		}
		if (command.contains("logcat")) {
			return "I/Zygote (  72): Preloading classes...\nI/BootReceiver(  184): BOOT_COMPLETED\n";
		}
		// input keyevent and the rest answer with no output
		return "";
	}

	static synchronized void send(OutputStream out, int command, int arg0, int arg1, String text) throws IOException {
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		int checksum = 0;
		for (byte b : data) {
			checksum += b & 0xff;
		}
		ByteBuffer message = ByteBuffer.allocate(24 + data.length).order(ByteOrder.LITTLE_ENDIAN);
		message.putInt(command).putInt(arg0).putInt(arg1).putInt(data.length).putInt(checksum).putInt(~command).put(data);
		out.write(message.array());
		out.flush();
	}
}
