package com.meldaro.uptime.erdc;

//tru64 requires no tweaking so use the default class 
public class ERDCtru64 extends PerfERDC {
}
