package com.alviria.qmj.util;

import ch.qos.logback.core.util.FileSize;

import java.io.File;

/**
 * Triggers a rollover once the active log file reaches the configured maximum size.
 */
public class SizeBasedTriggeringPolicy<E> extends ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy<E>
{

    @Override
    public boolean isTriggeringEvent(File activeFile, E event)
    {

        long maxFileSize = FileSize.valueOf(getMaxFileSize()).getSize();

        return activeFile.length() >= maxFileSize;
    }
}
