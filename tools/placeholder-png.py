#!/usr/bin/env python3
"""Writes a placeholder image: usage placeholder-png.py PATH SIZE RRGGBB circle|square|triangle (one solid shape)."""
import zlib, struct, sys
def png(path, size, color, shape):
    r,g,b = color
    rows=[]
    c=(size-1)/2
    for y in range(size):
        row=bytearray([0])
        for x in range(size):
            inside = True
            if shape=='circle': inside = (x-c)**2+(y-c)**2 <= (size/2)**2
            if shape=='triangle': inside = abs(x-c) <= y/2
            row += bytes([r,g,b,255 if inside else 0])
        rows.append(bytes(row))
    raw=b''.join(rows)
    def chunk(t,d): return struct.pack('>I',len(d))+t+d+struct.pack('>I',zlib.crc32(t+d)&0xffffffff)
    data=b'\x89PNG\r\n\x1a\n'+chunk(b'IHDR',struct.pack('>IIBBBBB',size,size,8,6,0,0,0))+chunk(b'IDAT',zlib.compress(raw,9))+chunk(b'IEND',b'')
    open(path,'wb').write(data)
if __name__=='__main__':
    path,size,col,shape=sys.argv[1:5]
    png(path,int(size),tuple(int(col[i:i+2],16) for i in (0,2,4)),shape)
