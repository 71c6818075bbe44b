/*
 * Announcer is a task that announces the channel's records through a chain of states. Each finish
 * call moves one state forward; once the state leaves the announcing phase, the task releases,
 * cancels itself and flushes the hub for its channel. announce fills a packet from the channel
 * reader's records, and announceTo fills it from the records that answer a given lookup. The task
 * runs only while the channel is neither busy nor paused.
 */
package airplay.audio;

import java.io.IOException;
import java.util.ArrayList;

public class Announcer extends Task
{

    public Announcer(Channel channel)
    {
        super(channel, DEFAULT_FLAGS);
        attachState(state = State.ANNOUNCING_1);
    }

    @Override
    public Packet announce(Packet packet)
        throws IOException
    {
        // appendTo returns the packet to use next, so each record goes into whatever packet the
        // previous call produced.
        for(Record record : (ArrayList<Record>) (ArrayList) channel.reader.listRecords(ClassType.CLASS_ANY, true, target))
            packet = appendTo(packet, null, record);

        return packet;
    }

    @Override
    public void finish()
    {
        // This calls super.cancel() directly rather than this class's cancel, so release runs once
        // on this path.
        state = state.next();
        if(state.phase != State.Phase.announcing)
        {
            release();
            super.cancel();
            Hub.Holder.instance().forChannel(channel).flush();
        }
    }

    @Override
    public boolean canRun()
    {
        return !channel.isBusy() && !channel.isPaused();
    }

    @Override
    public String toString()
    {
        return (new StringBuilder()).append(getLabel()).append(" state: ").append(state).toString();
    }

    @Override
    public String getLabel()
    {
        StringBuilder stringbuilder = (new StringBuilder()).append("Announcer(");
        String s;
        if(channel != null)
            s = channel.name;
        else
            s = "";
        return stringbuilder.append(s).append(")").toString();
    }

    @Override
    public Packet announceTo(Lookup lookup, Packet packet)
        throws IOException
    {
        for(Record record : (ArrayList<Record>) (ArrayList) lookup.answerRecords(ClassType.CLASS_ANY, true, target, channel.reader))
            packet = appendTo(packet, null, record);

        return packet;
    }

    @Override
    public void onError(Throwable throwable)
    {
        channel.reportError();
    }

    @Override
    public boolean cancel()
    {
        // Release comes before the superclass cancel, and the result of that cancel is returned
        // unchanged.
        release();
        return super.cancel();
    }

    @Override
    public Packet newMessage()
    {
        return new Packet(33792);
    }

    @Override
    public String getName()
    {
        return "announcing";
    }
}
