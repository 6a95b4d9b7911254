/*
 * States with int ids; getStateForId maps 0 to HIDDEN, 1 to REVEALED and any other id to
 * HIDDEN_TRANS.
 */
package com.prirovia.ramparted;

public enum ShaderState
{
    HIDDEN(0), HIDDEN_TRANS(2), REVEALED(1);

    public final int id;

    private ShaderState(int id)
    {
        this.id = id;
    }

    public static ShaderState getStateForId(int id)
    {
        return (id == 0) ? HIDDEN : (id == 1 ? REVEALED : HIDDEN_TRANS);
    }
}
