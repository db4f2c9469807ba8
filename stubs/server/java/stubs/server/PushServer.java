package stubs.server;

import com.brinonex.net.message.GatewayMessageCode;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.util.concurrent.DefaultThreadFactory;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in push server (not the real one) for the com.brinonex client, on loopback (netty, free port). Frames are
 * int length of the rest | int message id | body, with the ids of GatewayMessageCode. On the client's first request
 * (uid, token, RSA public key) it answers Confirm with a fresh AES key RSA-encrypted to that key; from then on
 * bodies are AES/CBC (IV in front) both ways. It answers heartbeats with its time, and a caller can push a message
 * to a uid, put it offline or drop its connection. {@link #start()} sets brinonex.push.host / brinonex.push.port.
 */
public final class PushServer {
    public static final String HOST_PROPERTY = "brinonex.push.host";
    public static final String PORT_PROPERTY = "brinonex.push.port";
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static PushServer instance;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final int port;

    private static final class Session {
        final Channel channel;
        final AtomicInteger heartbeats = new AtomicInteger();
        volatile String aesKey;

        Session(Channel channel) {
            this.channel = channel;
        }
    }

    public static synchronized PushServer start() {
        if (instance == null) {
            instance = new PushServer();
            System.setProperty(HOST_PROPERTY, "127.0.0.1");
            System.setProperty(PORT_PROPERTY, String.valueOf(instance.port));
        }
        return instance;
    }

    private PushServer() {
        NioEventLoopGroup group = new NioEventLoopGroup(1, new DefaultThreadFactory("push-server", true));
        Channel server = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(1024 * 1024, 0, 4, 0, 4), new Handler());
                    }
                })
                .bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0)).syncUninterruptibly().channel();
        port = ((InetSocketAddress) server.localAddress()).getPort();
    }

    public int port() {
        return port;
    }

    /** Pushes a message (its JSON text) to uid; false when uid is not connected. */
    public boolean push(String uid, String json) {
        Session s = sessions.get(uid);
        return s != null && send(s, GatewayMessageCode.PushMsg, json);
    }

    /** Tells uid that it is put offline. */
    public boolean putOffline(String uid) {
        Session s = sessions.get(uid);
        return s != null && send(s, GatewayMessageCode.OutOnline, "{\"reason\":\"offline\"}");
    }

    /** Closes uid's connection without a word. */
    public boolean drop(String uid) {
        Session s = sessions.remove(uid);
        if (s != null) {
            s.channel.close();
        }
        return s != null;
    }

    /** Heartbeats answered on uid's connection. */
    public int heartbeats(String uid) {
        Session s = sessions.get(uid);
        return s == null ? 0 : s.heartbeats.get();
    }

    private boolean send(Session s, GatewayMessageCode code, String body) {
        try {
            byte[] bytes = aes(Cipher.ENCRYPT_MODE, s.aesKey, body.getBytes(StandardCharsets.UTF_8));
            ByteBuf frame = Unpooled.buffer(8 + bytes.length);
            frame.writeInt(4 + bytes.length).writeInt(code.getMessageId()).writeBytes(bytes);
            s.channel.writeAndFlush(frame);
            return true;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** No key: the bytes as they are. Encrypting puts a fresh IV in front; decrypting reads it from there. */
    private byte[] aes(int mode, String key, byte[] data) throws Exception {
        if (key == null) {
            return data;
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec spec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        if (mode == Cipher.DECRYPT_MODE) {
            cipher.init(mode, spec, new IvParameterSpec(data, 0, 16));
            return cipher.doFinal(data, 16, data.length - 16);
        }
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        cipher.init(mode, spec, new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(data);
        byte[] out = new byte[16 + sealed.length];
        System.arraycopy(iv, 0, out, 0, 16);
        System.arraycopy(sealed, 0, out, 16, sealed.length);
        return out;
    }

    private final class Handler extends SimpleChannelInboundHandler<ByteBuf> {
        private Session live;

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, ByteBuf frame) throws Exception {
            int id = frame.readInt();
            byte[] bytes = new byte[frame.readableBytes()];
            frame.readBytes(bytes);
            String body = new String(aes(Cipher.DECRYPT_MODE, live == null ? null : live.aesKey, bytes), StandardCharsets.UTF_8);
            if (id == GatewayMessageCode.Connect.getMessageId() && live == null) {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                Session s = new Session(ctx.channel());
                StringBuilder key = new StringBuilder();
                for (int i = 0; i < 16; i++) {
                    key.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
                }
                Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
                rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
                        new X509EncodedKeySpec(Base64.getDecoder().decode(request.get("publicKey").getAsString()))));
                JsonObject confirm = new JsonObject();
                confirm.addProperty("secretKey", Base64.getEncoder().encodeToString(
                        rsa.doFinal(key.toString().getBytes(StandardCharsets.UTF_8))));
                send(s, GatewayMessageCode.Confirm, confirm.toString());
                s.aesKey = key.toString();
                live = s;
                sessions.put(request.get("uid").getAsString(), s);
            } else if (id == GatewayMessageCode.Heartbeat.getMessageId() && live != null) {
                JsonObject reply = new JsonObject();
                reply.addProperty("serverTime", System.currentTimeMillis());
                send(live, GatewayMessageCode.Heartbeat, reply.toString());
                live.heartbeats.incrementAndGet();
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }
}
