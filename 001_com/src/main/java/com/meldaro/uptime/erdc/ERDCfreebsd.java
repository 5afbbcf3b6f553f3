package com.meldaro.uptime.erdc;

//freebsd requires no tweaking so use the default class 
public class ERDCfreebsd extends PerfERDC {
}
