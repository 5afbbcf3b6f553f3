package com.meldaro.uptime.erdc;

//macosx requires no tweaking so use the default class 
public class ERDCmacosx extends PerfERDC {
}
