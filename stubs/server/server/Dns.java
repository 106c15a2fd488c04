package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

/**
 * Stands in for the device's DNS server (Android's net.dns1). The Qiniu SDK resolves its hosts
 * with its own resolver (happy-dns), which asks that server instead of the JVM and so never reads
 * src/test/hosts; a test points net.dns1 at 127.0.0.1 (ShadowSystemProperties.override) and
 * this answers each name as the JVM's resolver, i.e. the hosts file, maps it.
 */
class Dns {

    static void listen() {
        DatagramSocket socket;
        try {
            socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", 53));
        } catch (IOException e) {
            System.out.println("CampusServer: DNS port 53 not open: " + e.getMessage());
            return;
        }
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[512];
            while (true) {
                try {
                    DatagramPacket query = new DatagramPacket(buffer, buffer.length);
                    socket.receive(query);
                    byte[] answer = answer(Arrays.copyOf(query.getData(), query.getLength()));
                    socket.send(new DatagramPacket(answer, answer.length, query.getSocketAddress()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, "campus-dns");
        thread.setDaemon(true);
        thread.start();
    }

    /** The answer to one query: an A record of the name, or "no such name". */
    private static byte[] answer(byte[] query) {
        StringBuilder name = new StringBuilder();
        int at = 12;
        while (query[at] != 0) {
            name.append(name.length() == 0 ? "" : ".").append(new String(query, at + 1, query[at]));
            at += query[at] + 1;
        }
        int questionEnd = at + 5;
        // A real DNS server answers by the question's type; this one never reads it, answers any
        // query with an IPv4 address, and answers a name with none as no such name.
        byte[] address = null;
        try {
            InetAddress found = InetAddress.getByName(name.toString());
            address = found instanceof Inet4Address ? found.getAddress() : null;
        } catch (UnknownHostException e) {
            // answered as no such name
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(query, 0, 2);
        out.writeBytes(new byte[]{(byte) 0x81, (byte) (address == null ? 0x83 : 0x80), 0, 1, 0, (byte) (address == null ? 0 : 1), 0, 0, 0, 0});
        out.write(query, 12, questionEnd - 12);
        if (address != null) {
            out.writeBytes(new byte[]{(byte) 0xC0, 12, 0, 1, 0, 1, 0, 0, 2, 88, 0, 4});
            out.writeBytes(address);
        }
        return out.toByteArray();
    }
}
