/*
 * Streams 16-bit mono PCM to an AudioTrack from its own thread. Callers queue sample arrays as
 * AudioChunk objects on a SampleQueue, or queue bytes that the codec turns into PCM after a
 * leading silence. start leaves the loop paused. resumeThread then clears the queue, starts the
 * track and notifies run, which writes each chunk in slices, or a silence buffer when nothing is
 * queued, and posts handler messages for chunks with a range. run holds the thread's monitor for
 * its whole life and gives it up only while waiting, so synchronized(this) blocks elsewhere wait
 * for that point.
 */
package com.landicorp.robert.comm.audio2;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Process;
import android.util.Log;

import com.landicorp.robert.comm.control.DebugLog;
import com.landicorp.robert.comm.encode.Encoder;
import com.landicorp.robert.comm.setting.CommSetting;

public class PlayThread extends Thread {
    protected int sampleRate;//抽样频率
    protected int bufferScale;//抽样缓冲倍数

    protected int packetSize = 3675;

    /**
     * Set by initAudioTrack and cleared to null by releaseTrack; startTrack returns false while it
     * is null.
     */
    protected AudioTrack audioTrack;
    /**
     * Byte size from AudioTrack.getMinBufferSize, multiplied by bufferScale both for the track's
     * buffer and for the write slice length in run.
     */
    protected int minBufferSize;
    /**
     * Checked by run after any wait; once true the loop exits and releaseAll frees the track and
     * the queue.
     */
    protected boolean stopped;

    protected SampleQueue queue;

    /**
     * Last requested volumes; startTrack reapplies them each time the track starts playing, so a
     * mute survives a track restart.
     */
    protected float leftVolume;
    protected float rightVolume;

    /**
     * mute uses minVolume from AudioTrack.getMinVolume, while unmute uses maxVolume, which is the
     * configured send volume.
     */
    protected float minVolume;
    protected float maxVolume;

    protected Encoder codec;
    protected Handler handler;
    /**
     * Silence of minBufferSize * bufferScale samples, built in initBuffer and replayed by run
     * whenever the queue is empty, which keeps the track fed.
     */
    protected short[] pcmBuffer;
    protected boolean paused;

    /**
     * Serialises setVolume, pause and resumeThread among caller threads; pause and resumeThread
     * take the thread monitor inside it, and no code here takes it the other way round.
     */
    protected Object lock;

    /**
     * Reads rate, volumes, codec and handler from the setting and builds the AudioTrack at once;
     * the result of initAudioTrack is ignored here, because resumeThread rebuilds a failed track
     * through reinitTrack.
     */
    public PlayThread(CommSetting setting) {
        sampleRate = setting.getPlaySampleFrequency();
        packetSize = setting.getSendBaud();
        bufferScale = setting.getMode();

        audioTrack = null;
        minBufferSize = 0;
        stopped = false;
        queue = new SampleQueue();

        leftVolume = setting.getSendVolume();
        rightVolume = setting.getSendVolume();
        minVolume = AudioTrack.getMinVolume();
        maxVolume = setting.getSendVolume();
        codec = setting.createChannel();
        this.handler = setting.getHandler();

        pcmBuffer = null;

        paused = true;
        lock = new Object();

        this.initAudioTrack();
    }

    /**
     * Runs at the start of run, so the audio priority applies to the playing thread. A zero
     * product, for example when bufferScale is 0, throws before the loop starts and ends run
     * through its catch.
     */
    protected void initBuffer() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
        int bufferSize = minBufferSize * bufferScale;

        if (bufferSize == 0) {
            throw new IllegalArgumentException("Arguments Error: PlayThread init() EncodeMuteData throw Exception");
        }
        pcmBuffer = createBuffer(bufferSize);
        // The silence buffer is also queued once as a chunk without a range, so it plays without a
        // handler message.
        this.enqueue(pcmBuffer);
    }


    /**
     * Stores the volumes even when no track exists, so the next startTrack applies them; errors
     * from the track are only printed.
     */
    protected void setVolume(float left, float right) {
        synchronized (lock) {
            try {
                leftVolume = left;
                rightVolume = right;

                if (audioTrack != null) audioTrack.setStereoVolume(left, right);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The chunk built from decode has no range, so run posts no handler message for it.
     */
    public void enqueueBytes(byte[] data) {
        short[] encoded = decode(data);
        AudioChunk chunk = new AudioChunk(this, encoded);
        queue.put(chunk);
    }

    public void enqueue(short[] data) {
        AudioChunk chunk = new AudioChunk(this, data);
        queue.put(chunk);
    }

    /**
     * Only range chunks produce handler messages: what 0 after a full write and -1 after a failed
     * one, with offset and length as arg1 and arg2 and the array as obj. The range does not select
     * samples; run writes the whole array.
     */
    public void enqueueRange(short[] data, int offset, int length) {
        AudioChunk chunk = new AudioChunk(this, data);
        chunk.offset = offset;
        chunk.length = length;
        chunk.hasRange = true;
        queue.put(chunk);
    }

    /**
     * Fills a new array of the given length entirely with the codec's silence.
     */
    protected short[] createBuffer(int bufferSize) {
        short[] buffer = new short[bufferSize];
        codec.writeSilence(buffer, 0, bufferSize);
        return buffer;
    }

    /**
     * Total PCM length for decode: the leading silence plus the length the codec reports for the
     * data.
     */
    protected int getDecodedSize(byte[] data) {
        int leadSize = getLeadSize();
        int encodedSize = codec.encodedLength(data);
        return leadSize + encodedSize;
    }

    /**
     * Truncating conversion of a sample count to milliseconds; for example 22050 samples at 44100
     * Hz give 0.5 s, so 500. Returns 0 for null input or a non-positive rate.
     */
    public int getDurationMs(short[] pcm) {
        if (pcm == null || sampleRate <= 0) return 0;
        double seconds = (double) pcm.length / sampleRate;
        return (int) (seconds * 1000);
    }

    /**
     * Tries to start the current track. If that fails, it releases the track, builds a new one and
     * tries once more, returning that second result.
     */
    protected boolean reinitTrack() {
        boolean retval = true;
        boolean start = startTrack();
        if (!start) {
            releaseTrack();
            initAudioTrack();
            start = startTrack();
        }
        retval = start;
        return retval;
    }

    /**
     * Gives the track a buffer of minBufferSize * bufferScale bytes in streaming mode and reports
     * success only when it reaches STATE_INITIALIZED. A track that is built but not initialized
     * stays in audioTrack, and startTrack refuses it.
     */
    protected boolean initAudioTrack() {
        boolean retval = true;
        try {
            minBufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize * bufferScale, AudioTrack.MODE_STREAM);
            if (AudioTrack.STATE_INITIALIZED == audioTrack.getState()) {
                retval = true;
            } else {
                retval = false;
            }
        } catch (Exception e) {
            Log.e("PlayThread", "PlayThread : initForAudioTrack exception...");
            e.printStackTrace();
            retval = false;
        }
        return retval;
    }

    /**
     * Sizes the array with getDecodedSize and fills the first getLeadSize samples with silence.
     * The codec then writes the data at the count that writeSilence returned. data must not be
     * null, because its length is read.
     */
    public short[] decode(byte[] data) {
        short[] pcm;

        pcm = new short[getDecodedSize(data)];

        int decodedSize = 0;

        int leadingSize = this.getLeadSize();
        decodedSize += codec.writeSilence(pcm, 0, leadingSize);
        codec.writeData(pcm, decodedSize, data, data.length);


        DebugLog.getInstance().logShorts("playQueue.pcm", pcm);  //播放

        return pcm;
    }

    /**
     * Plays only an initialized track and confirms that it reached PLAYSTATE_PLAYING. The stored
     * volumes are then reapplied; a volume failure is only logged, so the result stays true.
     */
    protected boolean startTrack() {
        boolean retval = true;
        try {
            if (audioTrack != null && AudioTrack.STATE_INITIALIZED == audioTrack.getState()) {
                audioTrack.play();
                if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    if (audioTrack.setStereoVolume(leftVolume, rightVolume) != 0) {
                        Log.e("AudioTrack", "setStereoVolume fail...");
                    }
                } else {
                    retval = false;
                }
            } else {
                retval = false;
            }
        } catch (IllegalStateException e) {
            Log.e("PlayThread", "audioTrack play() fail...throw exception(1)");
            e.printStackTrace();
            retval = false;
        }
        return retval;
    }

    /**
     * Calls stop only on a track that is not already stopped, so repeated pauses do not stop it
     * twice; all failures are printed and swallowed.
     */
    protected void stopTrack() {
        boolean needStop = false;
        try {
            if (audioTrack != null) {
                needStop = (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED);
                if (needStop) {
                    try {
                        audioTrack.stop();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the track if needed, releases it and clears the field, so the next start must first go
     * through initAudioTrack, as reinitTrack does.
     */
    protected void releaseTrack() {
        try {
            if (audioTrack != null) {
                if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) audioTrack.stop();
                audioTrack.release();
                audioTrack = null;
            }
        } catch (Exception e) {
            Log.e("PlayThread", "PlayThread : releaseAudioTrack exception...");
            e.printStackTrace();
        }
    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Called from run's finally block: frees the track and drops any chunks still queued.
     */
    protected void releaseAll() {
        releaseTrack();
        if (queue != null) queue.clear();
    }

    /**
     * Only raises the flag; run sees it at the top of its next pass, stops the track and waits.
     * Entering synchronized(this) blocks until run is waiting, has exited or has not started yet.
     * Always returns true.
     */
    public boolean pause() {
        boolean retval = false;
        synchronized (lock) {
            retval = false;
            if (!paused) {
                paused = true;
            }

            synchronized (this) {
                retval = true;
            }
        }
        return retval;
    }

    /**
     * Returns true at once if the thread is already running. Otherwise, with run waiting, it drops
     * stale chunks and restarts the track through reinitTrack. On success it clears paused and
     * notify wakes run; on failure it posts what -4 and leaves the thread paused.
     */
    public boolean resumeThread() {
        boolean retval = true;
        synchronized (lock) {
            if (!paused) retval = true;
            else {
                boolean needResume = false;
                synchronized (this) {
                    if (queue != null) queue.clear();
                    needResume = reinitTrack();
                    if (needResume) {
                        paused = false;
                        retval = true;

                        notify();
                    } else {
                        if (handler != null)
                            handler.obtainMessage(-4, 0, 0, null).sendToTarget();
                        retval = false;
                    }
                }
            }
        }
        return retval;
    }

    public void mute() {
        setVolume(minVolume, minVolume);
    }

    public void unmute() {
        setVolume(maxVolume, maxVolume);
    }

    /**
     * pause comes first so that run heads for its wait; then the flag and the interrupt let it
     * leave the loop. The empty block waits until run releases the thread monitor.
     */
    public void stopThread() {
        pause();
        stopped = true;
        this.interrupt();
        synchronized (this) {
        }
    }

    public void clearQueue() {
        if (queue != null) queue.clear();
    }

    /**
     * The leading silence is one tenth of a second: 4410 samples at 44100 Hz, 800 at 8000 Hz.
     */
    protected int getLeadSize() {
        return (int) (sampleRate * .1f);
    }

    @Override
    public void run() {
        synchronized (this) {
            // Thread.run does nothing here because no Runnable was supplied; the playback loop
            // follows.
            super.run();

            try {
                AudioChunk chunk;
                short[] pcm;
                int offset;
                int length;
                boolean hasRange;

                initBuffer();
                int bufferSize = minBufferSize * bufferScale;

                while (true) {
                    // While paused, the track is stopped and the monitor released until
                    // resumeThread or stopThread wakes the thread. An interrupt is ignored because
                    // the stopped check follows. startTrack then plays the track again after
                    // stopTrack.
                    if (paused) {
                        stopTrack();
                        try {
                            this.wait();
                        } catch (InterruptedException e) {
                        }
                        startTrack();
                    }

                    if (stopped) break;
                    else {
                        pcm = null;
                        offset = -1;
                        length = -1;
                        hasRange = false;
                        chunk = null;

                        // The size check avoids poll's one-millisecond wait when the queue is
                        // already empty.
                        if (queue.size() > 0) {
                            chunk = (AudioChunk) queue.poll(1);
                        }
                        if (chunk != null) {
                            pcm = chunk.samples;
                            offset = chunk.offset;
                            length = chunk.length;
                            hasRange = chunk.hasRange;

                            DebugLog.getInstance().log("I-PlayThread.txt", "Play data...");
                        } else {
                            // nothing queued: keep the track fed with silence
                            pcm = pcmBuffer;
                        }

                        if (pcm != null && pcm.length > 0) {
                            int remaining = pcm.length;
                            int start = 0;

                            int written = 0;
                            int sizeToWrite = bufferSize;


                            // Writes in slices of at most bufferSize samples, and a short write
                            // just advances start. For example, 20000 samples with bufferSize 8000
                            // go out as 8000, 8000 and 4000. A result of zero or an error code
                            // leaves samples unwritten.
                            do {
                                sizeToWrite = remaining > bufferSize ? bufferSize : remaining;
                                written = this.audioTrack.write(pcm, start, sizeToWrite);
                                if (written > 0) {
                                    start += written;
                                    remaining -= written;
                                } else break;
                            } while (remaining > 0);

                            if (remaining <= 0) {
                                if (handler != null && hasRange)
                                    handler.obtainMessage(0, offset, length, pcm).sendToTarget();
                            } else {
                                // After a failed write the track is rebuilt before the next pass,
                                // and the chunk is not written again.
                                releaseTrack();
                                reinitTrack();
                                if (handler != null && hasRange)
                                    handler.obtainMessage(-1, offset, length, pcm).sendToTarget();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("PlayThread", "PlayThread-Exception...");
                e.printStackTrace();
            } finally {
                releaseAll();
            }
        }
    }

    /**
     * Resets both flags so run begins paused and writes nothing until resumeThread.
     */
    @Override
    public synchronized void start() {
        stopped = false;
        paused = true;
        super.start();
    }
}
