/*
 * A Button configured from a CommandMsg. setCommandMsg copies the message's tag, text and
 * background onto the button, styles it and attaches the click listener. getCommandMsg hands the
 * same message back later, for example from inside that listener.
 */
package com.pelroria.commonlibrary.view.modelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelroria.commonlibrary.entity.model.CommandMsg;

public class ModelButton extends Button
{

    public ModelButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ModelButton(Context context)
    {
        super(context);
    }

    private CommandMsg commandMsg;

    public ModelButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public CommandMsg getCommandMsg()
    {
        return commandMsg;
    }

    /**
     * commandMsg must not be null, because its getters are read at once. Returns this so the call
     * can be chained after the constructor.
     */
    public ModelButton setCommandMsg(CommandMsg commandMsg, View.OnClickListener onClick)
    {
        this.commandMsg = commandMsg;

        setTag(commandMsg.getCommandTag());
        setTextColor(getContext().getResources().getColor(android.R.color.white));
        setText(commandMsg.getCommandText());
        setBackgroundResource(commandMsg.getCommandBg());

        // Weight 1 with wrap content splits a LinearLayout row's spare width evenly among buttons
        // set up this way. The margins are raw pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        lp.setMargins(10, 10, 10, 5);
        setLayoutParams(lp);

        setOnClickListener(onClick);
        return this;
    }
}
